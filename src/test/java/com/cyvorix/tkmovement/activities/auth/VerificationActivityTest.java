/*
 * Tests the verification screen for an account that has logged in but not yet verified. Setup
 * creates the account on the backend, logs in through the Retrofit API to get an access token,
 * stores it with logged_in in prefs, and only then builds the activity so it starts with that
 * session. The tests read the backend's Account object directly, so changes the backend makes to
 * verification_code and account_verified are seen without another request.
 */
package com.cyvorix.tkmovement.activities.auth;

import static com.cyvorix.tkmovement.activities.auth.LoginActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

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

@RunWith(RobolectricTestRunner.class)
public class VerificationActivityTest {

    private BackendStub backend;
    /**
     * The backend's own record for the test account; its fields change as the activity's requests
     * are handled.
     */
    private AccountEndpoints.Account account;
    private SharedPreferences prefs;
    private VerificationActivity activity;

    @Before
    public void signInUnverified() throws Exception {
        backend = BackendStub.start();
        RetrofitClient.setBaseUrl(backend.url());
        account = backend.endpoints(AccountEndpoints.class).create("neema", "Neema", "Ali", "0755000111", "pass");
        // Logging in synchronously with execute() keeps setup in order: the token exists before it
        // is stored and before the activity is created.
        String token = RetrofitClient.getInstance().getApi().loginUser("0755000111", "pass").execute().body().getAccess_token();
        prefs = ApplicationProvider.getApplicationContext().getSharedPreferences("kutalii", Context.MODE_PRIVATE);
        prefs.edit().putString("access_token", token).putBoolean("logged_in", true).commit();
        // Built last, after prefs hold the token and the logged_in flag.
        activity = Robolectric.buildActivity(VerificationActivity.class).setup().get();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Types the code and taps submit without waiting, so each test chooses what to wait for.
     */
    private void submit(String code) {
        ((android.widget.EditText) activity.findViewById(R.id.edit_text_verification_code)).setText(code);
        activity.findViewById(R.id.button_submit).performClick();
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        // Picks a six-digit code that cannot equal the real one: "111111" if the account's code
        // happens to be "000000", and "000000" otherwise.
        submit(account.verification_code.equals("000000") ? "111111" : "000000");
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Invalid verification code", ShadowToast.getTextOfLatestToast());
        assertFalse(account.account_verified);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rightCodeVerifiesAndOpensTheHome() throws Exception {
        submit(account.verification_code);
        await(activity::isFinishing);

        assertTrue(account.account_verified);
        assertTrue(prefs.getBoolean("account_verified", false));
        assertEquals(SocialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resendSendsANewCode() throws Exception {
        // The old code is kept so the test can see that the backend replaced it; the toast is
        // expected to name the phone number the code went to.
        String old = account.verification_code;
        activity.findViewById(R.id.text_view_resend_code).performClick();
        await(() -> ShadowToast.getLatestToast() != null);

        assertNotEquals(old, account.verification_code);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("0755000111"));
    }

    @Test
    public void logoutForgetsTheAccountAndGoesToLogin() {
        // Logout is checked without waiting, so it must clear prefs and start LoginActivity with
        // no backend call. Because the default here is null, the assertion shows access_token is
        // stored as the empty string rather than removed.
        activity.findViewById(R.id.text_view_logout).performClick();

        assertFalse(prefs.getBoolean("logged_in", true));
        assertEquals("", prefs.getString("access_token", null));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
