/*
 * Fills the job search form and checks that a matching search shows the results list and hides the
 * empty message, and that a search with no match does the reverse.
 */
package com.cyvorix.tkmovement.activities.jobs;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.cyvorix.tkmovement.SignedInTest;
import com.cyvorix.tkmovement.databinding.ActivityJobSearchBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JobSearchActivityTest extends SignedInTest {

    @Test
    public void searchesByTitleConstituencyAndCategory() throws Exception {
        JobSearchActivity activity = Robolectric.buildActivity(JobSearchActivity.class).setup().get();
        ActivityJobSearchBinding b = activity.activityJobSearchBinding;

        b.editTextTitle.setText("account");
        // select is inherited from SignedInTest; the constituency and category choices stay set
        // for the second search, which changes only the title.
        select(b.spinnerConstituency, 4, 1);
        b.spinnerJobCategory.setSelection(1);
        b.buttonSubmit.performClick();
        // The search answers asynchronously, so the list becoming visible marks the moment the
        // result has arrived.
        await(() -> b.recyclerView.getVisibility() == View.VISIBLE);
        assertEquals(1, b.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, b.textViewNoResults.getVisibility());

        b.editTextTitle.setText("plumber");
        b.buttonSubmit.performClick();
        await(() -> b.textViewNoResults.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, b.recyclerView.getVisibility());
    }
}
