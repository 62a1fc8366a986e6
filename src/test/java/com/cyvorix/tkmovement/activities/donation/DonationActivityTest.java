/*
 * Tests the two giving flows: an item donation submitted from the donation form, and a money
 * contribution to a fundraise picked from the fundraising list. Both check the result on the
 * backend's donation endpoints rather than on screen.
 */
package com.cyvorix.tkmovement.activities.donation;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.SignedInTest;
import com.cyvorix.tkmovement.activities.fundraise.FundraisingActivity;
import com.cyvorix.tkmovement.backend.DonationEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DonationActivityTest extends SignedInTest {

    @Test
    public void itemDonationIsSent() throws Exception {
        DonationActivity activity = Robolectric.buildActivity(DonationActivity.class).setup().get();
        ((Spinner) activity.findViewById(R.id.spinner_type)).setSelection(1);
        ((EditText) activity.findViewById(R.id.edit_text_description)).setText("20 bags of cement");
        ((EditText) activity.findViewById(R.id.edit_text_phone_number)).setText("0712345678");
        // Spinner position 1 is expected to reach the backend as type "item" with the description
        // unchanged; donations.get(0) assumes this is the only donation recorded.
        activity.findViewById(R.id.button_submit).performClick();
        await(activity::isFinishing);

        DonationEndpoints donations = backend.endpoints(DonationEndpoints.class);
        assertEquals("item", donations.donations.get(0).get("type"));
        assertEquals("20 bags of cement", donations.donations.get(0).get("description"));
    }

    @Test
    public void contributionAddsToTheFundraise() throws Exception {
        FundraisingActivity activity = Robolectric.buildActivity(FundraisingActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits for the list to hold both fundraises before any row is touched.
        await(() -> rows(list) == 2);

        // Tapping a fundraise opens an AlertDialog for the amount, and its positive button sends
        // the contribution.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text_amount)).setText("50000");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The expected "950000" is the 50000 entered plus what the fundraise had already
        // collected, so the test depends on that starting amount. The value is compared as a
        // string, and the wait covers the asynchronous update.
        DonationEndpoints.Fundraise rent = backend.endpoints(DonationEndpoints.class).fundraises.values().iterator().next();
        await(() -> rent.amount_collected.equals("950000"));
    }
}
