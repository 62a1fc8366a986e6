/*
 * Tests the login screen against a backend started fresh for every test, with Retrofit pointed at
 * it. A shared await helper, also used by the verification tests, pumps the main looper while
 * waiting for replies. The cases cover a correct login that saves the session and opens the home
 * screen, a wrong password that leaves prefs untouched, client-side refusal of an empty password,
 * routing of an unverified account to verification, and skipping the form when prefs already say
 * the user is signed in and verified.
 */
package com.cyvorix.tkmovement.activities.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.cyvorix.tkmovement.activities.social.SocialActivity;
import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.backend.AccountEndpoints;
import com.cyvorix.tkmovement.backend.BackendStub;
import com.cyvorix.tkmovement.network.RetrofitClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Created in startBackend and stopped in stopBackend, so each test gets its own accounts.
     */
    private BackendStub backend;
    /**
     * The "kutalii" preferences file, which the activity is expected to write the session into.
     */
    private SharedPreferences prefs;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStub.start();
        // This must run before any activity is built so every Retrofit call in the test goes to
        // this backend.
        RetrofitClient.setBaseUrl(backend.url());
        prefs = ApplicationProvider.getApplicationContext().getSharedPreferences("kutalii", Context.MODE_PRIVATE);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Lets the main looper run until the condition holds (the backend answers on another thread). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Tries up to 500 times, idling the main looper and then sleeping 10 ms, which is roughly
        // five seconds plus idle time. Robolectric runs posted callbacks only when the looper is
        // idled, so sleeping alone would never deliver the reply. The final assertTrue turns a
        // timeout into a test failure instead of a silent pass.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private LoginActivity logIn(String phone, String password) {
        // Builds the activity, fills in the phone number and password, and taps login without
        // waiting, so each test waits for the outcome it expects.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_text_phone_number)).setText(phone);
        ((EditText) activity.findViewById(R.id.edit_text_password)).setText(password);
        activity.findViewById(R.id.button_login).performClick();
        return activity;
    }

    @Test
    public void rightPasswordStoresTheAccountAndOpensTheHome() throws Exception {
        LoginActivity activity = logIn("0712345678", "password");
        await(activity::isFinishing);

        assertTrue(prefs.getBoolean("logged_in", false));
        assertEquals("amani", prefs.getString("username", null));
        // Only non-emptiness is checked, because the token value comes from the backend.
        assertFalse(prefs.getString("access_token", "").isEmpty());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SocialActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity activity = logIn("0712345678", "not-it");
        // The toast is expected to show the message the backend returned, word for word.
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Wrong phone number or password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(prefs.getBoolean("logged_in", false));
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyCall() {
        // There is no await here, because the refusal must be immediate; the hidden progress card
        // shows that no request was started.
        LoginActivity activity = logIn("0712345678", "");

        EditText password = activity.findViewById(R.id.edit_text_password);
        assertEquals(activity.getString(R.string.login_password_required), password.getError().toString());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.card_view_progress).getVisibility());
    }

    @Test
    public void unverifiedAccountGoesToVerification() throws Exception {
        // A newly created account is not yet verified. Reading account_verified with a default of
        // true makes the later check fail unless false was actually stored.
        backend.endpoints(AccountEndpoints.class).create("neema", "Neema", "Ali", "0755000111", "pass");
        LoginActivity activity = logIn("0755000111", "pass");
        await(activity::isFinishing);

        assertFalse(prefs.getBoolean("account_verified", true));
        assertEquals(VerificationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInMemberGoesStraightHome() {
        // commit() writes synchronously, so the flags are in place before onCreate reads them; the
        // activity should then forward and finish during setup, with no backend call.
        prefs.edit().putBoolean("logged_in", true).putBoolean("account_verified", true).commit();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertTrue(activity.isFinishing());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
