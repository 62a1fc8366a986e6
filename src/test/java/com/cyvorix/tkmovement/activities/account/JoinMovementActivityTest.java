/*
 * Walks a signed-in user through joining the movement: validation refusals, the cascading area
 * spinners, a gallery photo, a last-known GPS fix and the final submission. Each refusal is
 * checked through the latest toast before the next field is filled, so the order of steps matters:
 * the empty-form submit must come first, and the gender check must come after every other field is
 * set. After the activity finishes, the test checks the flag saved in prefs and the membership
 * form and image the backend received, including that the sub-village id resolves back to the
 * chosen place.
 */
package com.cyvorix.tkmovement.activities.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.SignedInTest;
import com.cyvorix.tkmovement.backend.AreaEndpoints;
import com.cyvorix.tkmovement.databinding.ActivityJoinMovementBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class JoinMovementActivityTest extends SignedInTest {

    @Test
    public void cascadePhotoLocationAndSubmitMakeAMember() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        // A GPS last-known location is planted before the activity starts so the form can pick it
        // up; its latitude is expected back in the form as the string "-6.7".
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.7);
        here.setLongitude(39.2);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        JoinMovementActivity activity = Robolectric.buildActivity(JoinMovementActivity.class).setup().get();
        ActivityJoinMovementBinding b = activity.activityJoinMovementBinding;

        // An empty required field is refused before anything is sent.
        b.buttonSubmit.performClick();
        assertEquals(activity.getString(R.string.error_empty_first_name), ShadowToast.getTextOfLatestToast());

        // Region -> district -> constituency -> ward; village type, village -> sub-village.
        select(b.spinnerRegion, 3, 1);
        select(b.spinnerDistrict, 2, 1);
        select(b.spinnerConstituency, 3, 1);
        select(b.spinnerWard, 2, 1);
        b.spinnerVillageType.setSelection(1);
        select(b.spinnerVillage, 2, 1);
        // The sub-village spinner is the last level of the cascade and fills only after a village
        // is chosen; position 2 is expected to select the place name asserted next.
        select(b.spinnerSubVillage, 3, 2);
        assertEquals("Ndumbwi", b.spinnerSubVillage.getSelectedItem());

        // Photo from the gallery: the user's photos, not the internal volume.
        b.imageView.performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.menu_gallery, 0);
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Checking pick.getData() pins the intent to MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        // so a switch to any other volume fails here.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A small encoded PNG gives the registered URI readable bytes, and the final check that
        // m.image is non-empty depends on these bytes reaching the upload.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        b.editTextFirstName.setText("Amani");
        b.editTextMiddleName.setText("Salim");
        b.editTextLastName.setText("Juma");
        b.editTextDateOfBirth.setText("1990-05-17");
        b.editTextOccupation.setText("Teacher");
        // No gender chosen yet: refused.
        b.buttonSubmit.performClick();
        // With every text field and area filled, gender is the only gap left, so this toast
        // isolates the gender check.
        assertEquals(activity.getString(R.string.error_empty_gender), ShadowToast.getTextOfLatestToast());
        // Gender position 2 is expected to be sent in the form as the string "2".
        select(b.spinnerGender, 3, 2);
        b.buttonSubmit.performClick();
        await(activity::isFinishing);

        assertEquals("Registration successful!", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("movement_member", false));
        // memberships.get(0) is the first membership the backend recorded; the test expects this
        // submit to be the only one.
        AreaEndpoints.Membership m = backend.endpoints(AreaEndpoints.class).memberships.get(0);
        assertTrue(m.account.movement_member);
        assertEquals("2", m.form.get("gender"));
        // The form carries an id rather than a name, so the place is looked up in the backend's
        // places to compare names.
        assertEquals("Ndumbwi", backend.endpoints(AreaEndpoints.class).places.get(m.form.get("sub_village_id")).name);
        assertEquals("kijiji", m.form.get("village_type"));
        assertEquals("-6.7", m.form.get("latitude"));
        assertFalse(m.image.length == 0);
    }
}
