/*
 * Drives the member-registration form as a signed-in user acting for someone else, and checks that
 * submission is refused until the signed-in member is an ambassador and then accepted. The test
 * fills the shared join-movement layout through its binding and by view id, supplies a gallery
 * photo through Robolectric's shadows, and finally reads the backend's account and registration
 * records to see what was stored. The same filled form is submitted twice, so the second attempt
 * differs from the first only in the ambassador flag on member().
 */
package com.cyvorix.tkmovement.activities.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.SignedInTest;
import com.cyvorix.tkmovement.backend.AccountEndpoints;
import com.cyvorix.tkmovement.backend.MemberEndpoints;
import com.cyvorix.tkmovement.databinding.ActivityJoinMovementBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AmbassadorRegisterMemberActivityTest extends SignedInTest {

    @Test
    public void ambassadorRegistersANewMember() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Permissions are granted up front so that no permission request stands between the test
        // and the form.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        AmbassadorRegisterMemberActivity activity = Robolectric.buildActivity(AmbassadorRegisterMemberActivity.class).setup().get();
        ActivityJoinMovementBinding b = activity.activityJoinMovementBinding;

        ((EditText) activity.findViewById(R.id.edit_text_username)).setText("zawadi");
        ((EditText) activity.findViewById(R.id.edit_text_phone_number)).setText("0766000222");
        b.editTextFirstName.setText("Zawadi");
        b.editTextMiddleName.setText("Ali");
        b.editTextLastName.setText("Mrema");
        b.editTextDateOfBirth.setText("1998-02-01");
        b.editTextOccupation.setText("Nurse");
        // Each area spinner is set only after the one above it, because the later lists depend on
        // the earlier choices; the village-type spinner is set directly by index.
        select(b.spinnerGender, 3, 1);
        select(b.spinnerRegion, 3, 1);
        select(b.spinnerDistrict, 2, 1);
        select(b.spinnerConstituency, 3, 1);
        select(b.spinnerWard, 2, 1);
        b.spinnerVillageType.setSelection(2);
        select(b.spinnerVillage, 2, 1);

        // Tapping the photo opens a popup menu, and choosing the gallery item makes the activity
        // start a pick intent, which the test captures and answers itself.
        b.imageView.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_gallery, 0);
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 PNG gives real image bytes for the photo URI; registerInputStream makes the
        // content resolver return them when that URI is opened.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/external/images/media/9");
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        // Delivering RESULT_OK with the URI as data completes the pick as the gallery would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        // Only ambassadors may register others.
        b.buttonSubmit.performClick();
        // The first submit is expected to end in a toast rather than a finished activity, because
        // member() is not yet an ambassador.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Only ambassadors can register members", ShadowToast.getTextOfLatestToast());

        // The test relies on the backend seeing this change to the object member() returns, so the
        // identical form now goes through and the activity finishes.
        member().tk_ambassador = true;
        b.buttonSubmit.performClick();
        await(activity::isFinishing);

        // The new account is looked up by the phone number entered above, and its id then keys the
        // registration record; village-type index 2 is expected to be stored as "mtaa".
        AccountEndpoints.Account added = backend.endpoints(AccountEndpoints.class).accounts.get("0766000222");
        assertEquals("zawadi", added.username);
        assertTrue(added.movement_member);
        assertEquals("mtaa", backend.endpoints(MemberEndpoints.class).registrations.get(added.id).get("village_type"));
    }
}
