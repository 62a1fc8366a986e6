/*
 * Robolectric tests for the account screens: the profile editor, password change and language
 * choice, run against the backend and signed-in member that SignedInTest supplies. Each profile
 * test opens AccountActivity through openAccount and drives its views by click or text. It then
 * checks the result on the stored member record, on the latest toast, or in shared preferences.
 * Results that come back from the server are checked through await rather than asserted straight
 * away.
 */
package com.cyvorix.tkmovement.activities.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.SignedInTest;
import com.cyvorix.tkmovement.backend.MemberEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest extends SignedInTest {

    /**
     * Runs the full setup lifecycle, then returns only once the username field shows the expected
     * value. Callers therefore start from a screen whose profile is already filled in; reading the
     * fields earlier could find them still empty.
     */
    private AccountActivity openAccount() throws Exception {
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        EditText username = activity.findViewById(R.id.edit_text_username);
        await(() -> username.getText().toString().equals("amani"));
        return activity;
    }

    @Test
    public void showsAndEditsTheProfile() throws Exception {
        AccountActivity activity = openAccount();
        assertEquals("Amani", ((EditText) activity.findViewById(R.id.edit_text_first_name)).getText().toString());

        ((EditText) activity.findViewById(R.id.edit_text_email)).setText("amani@example.org");
        activity.findViewById(R.id.button_submit).performClick();
        // The edit is checked on the backend's member record, not on the screen, so the test
        // proves the submit reached the server.
        await(() -> "amani@example.org".equals(member().email));
    }

    @Test
    public void refusedEditShowsTheServersReason() throws Exception {
        AccountActivity activity = openAccount();
        ((EditText) activity.findViewById(R.id.edit_text_first_name)).setText("");
        activity.findViewById(R.id.button_submit).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The first name field is required.", ShadowToast.getTextOfLatestToast());
        assertEquals("Amani", member().first_name);
    }

    @Test
    public void picturePickedFromTheGalleryIsUploaded() throws Exception {
        AccountActivity activity = openAccount();
        activity.findViewById(R.id.image_view_profile).performClick();
        // Clicking the picture starts an activity for result. The test keeps that intent so it can
        // answer the same request below.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://media/picture/1");
        byte[] bytes = {1, 2, 3, 4};
        // The shadow content resolver serves these four bytes for the chosen URI. The upload can
        // then be compared byte for byte with what the backend stored under the member id.
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(bytes));

        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        await(() -> member().image != null);
        assertArrayEquals(bytes, backend.endpoints(MemberEndpoints.class).images.get(member().id));
    }

    @Test
    public void ambassadorRegistrationNeedsMembership() throws Exception {
        AccountActivity activity = openAccount();
        activity.findViewById(R.id.text_view_ambassador).performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Only members of the movement can become ambassadors", ShadowToast.getTextOfLatestToast());

        // Changing the member record directly turns the same click from refused to accepted.
        // Acceptance shows both in the saved tk_ambassador preference and on the member.
        member().movement_member = true;
        activity.findViewById(R.id.text_view_ambassador).performClick();
        await(() -> prefs.getBoolean("tk_ambassador", false));
        assertTrue(member().tk_ambassador);
    }

    @Test
    public void profileArrivingAfterTheScreenIsLeftIsDropped() throws Exception {
        // Only create and start run before the screen is stopped and destroyed, while the profile
        // request may still be pending. The test requires only that the progress card ends up GONE
        // afterwards.
        ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class).create().start();
        View progress = controller.get().findViewById(R.id.card_view_progress);
        controller.stop().destroy();
        await(() -> progress.getVisibility() == View.GONE);
    }

    /**
     * Fills both password fields and submits, then returns the screen so the caller can check
     * whether it finished.
     */
    private ChangePasswordActivity changePassword(String current, String password) {
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_text_current_password)).setText(current);
        ((EditText) activity.findViewById(R.id.edit_text_password)).setText(password);
        activity.findViewById(R.id.button_submit).performClick();
        return activity;
    }

    @Test
    public void passwordChangesOnlyWithTheCurrentPassword() throws Exception {
        ChangePasswordActivity refused = changePassword("not-it", "secret123");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The current password is incorrect", ShadowToast.getTextOfLatestToast());
        // A refused change leaves the screen open. The accepted change below finishes the screen
        // and stores the new password on the member.
        assertFalse(refused.isFinishing());

        ChangePasswordActivity accepted = changePassword("password", "secret123");
        await(accepted::isFinishing);
        assertEquals("secret123", member().password);
    }

    @Test
    public void languageChoiceIsSavedAndReturned() {
        ChangeLanguageActivity activity = Robolectric.buildActivity(ChangeLanguageActivity.class).setup().get();
        // Picking the Kiswahili row and submitting saves "sw" under app_language and closes the
        // screen with RESULT_OK.
        activity.findViewById(R.id.constraint_layout_kiswahili).performClick();
        activity.findViewById(R.id.button_submit).performClick();

        assertEquals("sw", prefs.getString("app_language", null));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
