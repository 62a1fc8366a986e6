/*
 * Turns a content Uri chosen by the user into a real cache file and a display name. copyToCache
 * streams the Uri's bytes into the cache directory, and fileName picks a name for that file from
 * the Uri's last path segment.
 */
package com.cyvorix.tkmovement.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /*Copies a picked file into the app's cache under the given name, so it can be sent as a file part; null when it can't be read*/
    public static File copyToCache(Context context, Uri uri, String name) {
        // A cache file that already has this name is overwritten, because FileOutputStream
        // truncates it.
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // A null stream makes read throw NullPointerException, and the catch below turns that
            // into a null result.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException | NullPointerException e) {
            Log.e("FileUtils", "Error reading " + uri, e);
            return null;
        }
    }

    /*The last segment of the Uri's path, or the fallback when it has none*/
    public static String fileName(Uri uri, String fallback) {
        // new File(...).getName() keeps only the text after the last slash, so a segment
        // docs/a.pdf yields a.pdf.
        return uri.getLastPathSegment() == null ? fallback : new File(uri.getLastPathSegment()).getName();
    }
}
