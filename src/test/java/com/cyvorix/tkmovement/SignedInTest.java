/*
 * Base class for Robolectric tests that need a signed-in user. Before each test it starts
 * BackendStub, points RetrofitClient at it, logs in through the API and writes the token and user
 * fields into the preferences file the app reads. After each test it stops the backend. The
 * helpers let tests wait for replies that arrive on another thread by running the main looper,
 * pick spinner entries once they load, read the account the backend stores and count list items.
 */
package com.cyvorix.tkmovement;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import com.cyvorix.tkmovement.backend.AccountEndpoints;
import com.cyvorix.tkmovement.backend.BackendStub;
import com.cyvorix.tkmovement.model.AuthResponse;
import com.cyvorix.tkmovement.network.RetrofitClient;

import org.junit.After;
import org.junit.Before;

import java.util.function.BooleanSupplier;

/** Starts the backend stand-in and signs its sample member in, as the login screen does, before each test. */
public abstract class SignedInTest {

    protected BackendStub backend;
    protected SharedPreferences prefs;

    @Before
    public void signIn() throws Exception {
        backend = BackendStub.start();
        RetrofitClient.setBaseUrl(backend.url());
        // execute runs the login call on the test thread, so sign-in is finished before any
        // activity is built.
        AuthResponse auth = RetrofitClient.getInstance().getApi().loginUser("0712345678", "password").execute().body();
        prefs = ApplicationProvider.getApplicationContext().getSharedPreferences("kutalii", Context.MODE_PRIVATE);
        // commit writes synchronously, so the token, user id, username and the English language
        // are stored before the test body runs.
        prefs.edit().putString("access_token", auth.getAccess_token()).putString("user_id", auth.getUser().getId())
                .putString("username", auth.getUser().getUsername()).putString("app_language", "en").commit();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Lets the main looper run until the condition holds (the backend answers on another thread). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Makes at most 500 passes of a looper run plus a 10 ms sleep, at least about five
        // seconds, before the final assert fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits for the spinner to hold the count of entries, then picks one. */
    protected static void select(Spinner spinner, int count, int position) throws InterruptedException {
        // The spinner holding the expected number of entries shows its data has loaded. Only then
        // is the position set and the looper run for the work the selection posts.
        await(() -> spinner.getAdapter().getCount() == count);
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The signed-in member as the backend stand-in keeps it. */
    protected AccountEndpoints.Account member() {
        // Uses the same key as the login in signIn, so this is the signed-in account. Tests also
        // set its fields directly to change what the backend holds.
        return backend.endpoints(AccountEndpoints.class).accounts.get("0712345678");
    }

    /** The number of rows a list shows, after laying it out. */
    protected static int rows(RecyclerView recyclerView) {
        // The result is the adapter's item count, not the number of laid-out children. A list
        // without an adapter counts 0.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }
}
