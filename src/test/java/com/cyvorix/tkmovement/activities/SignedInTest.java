package com.cyvorix.tkmovement.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.cyvorix.tkmovement.backend.AccountEndpoints;
import com.cyvorix.tkmovement.backend.BackendStub;
import com.cyvorix.tkmovement.model.AuthResponse;
import com.cyvorix.tkmovement.network.RetrofitClient;

import org.junit.After;
import org.junit.Before;

import java.util.function.BooleanSupplier;

/**
 * Tests of screens used after sign-in: the backend stand-in runs, and the seeded member is signed in
 * through the app's own Api, with the preferences the app reads.
 */
public abstract class SignedInTest {

    protected BackendStub backend;
    protected SharedPreferences prefs;
    protected AccountEndpoints.Account me;

    @Before
    public void signIn() throws Exception {
        backend = BackendStub.start();
        RetrofitClient.setBaseUrl(backend.url());
        AuthResponse auth = RetrofitClient.getInstance().getApi().loginUser("0712345678", "password").execute().body();
        me = backend.endpoints(AccountEndpoints.class).accounts.get("0712345678");
        prefs = ApplicationProvider.getApplicationContext().getSharedPreferences("kutalii", Context.MODE_PRIVATE);
        prefs.edit().putString("access_token", auth.getAccess_token()).putString("user_id", auth.getUser().getId())
                .putString("username", auth.getUser().getUsername()).putString("app_language", "en").commit();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Lets the main looper run until the condition holds (the backend answers on another thread). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The number of rows a list shows, after laying it out. */
    protected static int rows(RecyclerView recyclerView) {
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }
}
