/*
 * Switches the app's language at run time: it builds a Locale from a bare language code, makes it
 * the process default and pushes it into the context's resource configuration.
 */
package com.cyvorix.tkmovement.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies a language code ("en", "sw") as the default locale and to the context's resources.
 */
public class LocaleHelper {

    public static Context setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // The same context object comes back; only its resources were changed in place.
        return context;
    }
}
