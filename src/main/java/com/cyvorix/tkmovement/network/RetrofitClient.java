/*
 * Keeps one lazily built Retrofit instance behind class-wide synchronized methods: getInstance
 * builds it on first use from getBaseUrl, and setBaseUrl drops it so that the next call rebuilds
 * it. The URL is read only when a client is built, so a property or environment change made after
 * that has no effect until setBaseUrl resets the instance.
 */
package com.cyvorix.tkmovement.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the one Retrofit client of the app's backend. The base URL is a setting, never written in
 * the code: setBaseUrl(...), else the system property "tkmovement.api.url", else the environment
 * variable TKMOVEMENT_API_URL, else the backend on this machine at http://localhost:8080/. It must
 * end with "/", because Api's paths are relative.
 */
public class RetrofitClient {

    public static final String BASE_URL_PROPERTY = "tkmovement.api.url";

    private static RetrofitClient mInstance;
    private static String baseUrl;
    private final Retrofit retrofit;

    private RetrofitClient(String url) {
        // Order matters here: Retrofit asks the converter factories in turn, and Gson's accepts
        // every type, so the scalars factory must come first for String bodies to avoid JSON.
        // Lenient Gson also accepts slightly malformed JSON.
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                // Plain strings (the text parts of multipart forms) go out as they are, not as JSON.
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                // Callbacks run on the main thread, as Retrofit does on a device; said outright so
                // that it holds on a JVM host too (Robolectric), where Retrofit doesn't see Android.
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
    }

    public static synchronized RetrofitClient getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitClient(getBaseUrl());
        }
        return mInstance;
    }

    /**
     * Points the app at another backend; the next getInstance() builds a client for it.
     */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        // Only the cached client is dropped; Api proxies already taken from it keep the old URL.
        mInstance = null;
    }

    public static synchronized String getBaseUrl() {
        if (baseUrl != null) return baseUrl;
        String url = System.getProperty(BASE_URL_PROPERTY);
        // An empty property counts as unset, so the environment variable is tried next, and an
        // empty one falls through to the localhost default.
        if (url == null || url.isEmpty()) url = System.getenv("TKMOVEMENT_API_URL");
        if (url == null || url.isEmpty()) url = "http://localhost:8080/";
        return url;
    }

    public Api getApi() {
        // Each call builds a new proxy from the shared Retrofit, so all of them share its base
        // URL, converters and main-thread callbacks.
        return retrofit.create(Api.class);
    }
}
