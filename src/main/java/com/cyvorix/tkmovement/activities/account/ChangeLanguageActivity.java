/*
 * Lets a signed-in user switch between "en" and "sw". The stored language is applied to resources
 * before the layout is inflated, and a valid stored value is preselected. Tapping either a row or
 * its radio button goes through select, which records the choice and keeps the two buttons in
 * step. Submit saves the choice, applies it through LocaleHelper and to this activity's resources,
 * and returns RESULT_OK.
 */
package com.cyvorix.tkmovement.activities.account;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.databinding.ActivityChangeLanguageBinding;
import com.cyvorix.tkmovement.utils.LocaleHelper;

import java.util.Locale;

/**
 * Language choice from the account screen: the same two languages, preferences and locale as the
 * first-run choice, returning to the caller instead of going on to onboarding.
 */
public class ChangeLanguageActivity extends AppCompatActivity {

    ActivityChangeLanguageBinding activityChangeLanguageBinding;

    /**
     * Stays null until select runs, so submit refuses to save when nothing was ever chosen.
     */
    private String selectedLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("kutalii", MODE_PRIVATE);
        String language = prefs.getString("app_language", "app_language");
        // Must precede inflation so the layout's strings resolve in the stored language.
        setAppLocale(language);

        activityChangeLanguageBinding = ActivityChangeLanguageBinding.inflate(getLayoutInflater());
        setContentView(activityChangeLanguageBinding.getRoot());

        // Any other stored value leaves both buttons unchecked and selectedLanguage null.
        if (language.equals("en") || language.equals("sw")) {
            select(language);
        }
        activityChangeLanguageBinding.imageViewBack.setOnClickListener(v -> finish());
        activityChangeLanguageBinding.constraintLayoutEnglish.setOnClickListener(v -> select("en"));
        activityChangeLanguageBinding.radioButtonEnglish.setOnClickListener(v -> select("en"));
        activityChangeLanguageBinding.constraintLayoutKiswahili.setOnClickListener(v -> select("sw"));
        activityChangeLanguageBinding.radioButtonKiswahili.setOnClickListener(v -> select("sw"));
        activityChangeLanguageBinding.buttonSubmit.setOnClickListener(v -> {
            if (selectedLanguage == null) {
                Toast.makeText(this, R.string.language_select, Toast.LENGTH_SHORT).show();
                return;
            }
            // choose_language true records that a choice was made; apply writes in the background
            // but updates the in-memory preferences at once.
            prefs.edit().putBoolean("choose_language", true).putString("app_language", selectedLanguage).apply();
            LocaleHelper.setLocale(this, selectedLanguage);
            setAppLocale(selectedLanguage);
            setResult(RESULT_OK);
            finish();
        });
    }

    private void select(String language) {
        selectedLanguage = language;
        // Both buttons are set on every call, so choosing one clears the other.
        activityChangeLanguageBinding.radioButtonEnglish.setChecked(language.equals("en"));
        activityChangeLanguageBinding.radioButtonKiswahili.setChecked(language.equals("sw"));
    }

    private void setAppLocale(String localeCode) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // The code is lowercased first, so "EN" and "en" give the same locale.
        config.setLocale(new Locale(localeCode.toLowerCase()));
        resources.updateConfiguration(config, dm);
    }
}
