/*
 * Robolectric tests for the news screen, where each tab loads one category into the fragment held
 * in frame_layout_news. The first test walks every tab and waits for that category's headline from
 * the test backend. It then follows the citizen tab into the report form and checks the report the
 * backend received. The second test leaves the screen while a tab is loading and requires its
 * progress card to end up hidden. tabView reads whichever fragment fills the frame, so it reflects
 * the last tab clicked.
 */
package com.cyvorix.tkmovement.activities.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.SignedInTest;
import com.cyvorix.tkmovement.backend.NewsEndpoints;
import com.cyvorix.tkmovement.databinding.ActivityCitizenReportCreateBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest extends SignedInTest {

    /**
     * Kept in a field so tabView can reach the current activity's fragment manager.
     */
    private NewsActivity activity;

    @Test
    public void eachTabShowsItsHeadlineAndTheCitizenTabSendsAReport() throws Exception {
        activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.linear_layout_tabs);
        String[] categories = {"general", "politics", "business", "sports", "entertainment", "lifestyle", "citizen"};
        // The child order in linear_layout_tabs must match this array, because child i is clicked
        // and then checked against categories[i].
        for (int i = 0; i < categories.length; i++) {
            tabs.getChildAt(i).performClick();
            // For example, "sports" becomes "Latest Sports Headline", and the category label must
            // read "SPORTS".
            String headline = "Latest " + Character.toUpperCase(categories[i].charAt(0)) + categories[i].substring(1) + " Headline";
            await(() -> headline.equals(((TextView) tabView().findViewById(R.id.text_view_title)).getText().toString()));
            assertEquals(categories[i].toUpperCase(), ((TextView) tabView().findViewById(R.id.text_view_category)).getText().toString());
            assertEquals(1, ((RecyclerView) tabView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        }

        tabView().findViewById(R.id.button_submit_news).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        CitizenReportCreateActivity report = Robolectric.buildActivity(CitizenReportCreateActivity.class, next).setup().get();
        ActivityCitizenReportCreateBinding b = report.activityCitizenReportCreateBinding;
        b.editTextTitle.setText("Road washed away");
        b.editTextContent.setText("The bridge at Mbezi is closed.");
        b.buttonSubmit.performClick();
        await(report::isFinishing);

        // The backend keeps received reports in a list, so index 0 is the one just sent. A new
        // citizen report must arrive with status pending.
        NewsEndpoints.CitizenReport sent = backend.endpoints(NewsEndpoints.class).reports.get(0);
        assertEquals("Road washed away", sent.title);
        assertEquals("pending", sent.status);
    }

    @Test
    public void newsArrivingAfterTheScreenIsLeftIsDropped() throws Exception {
        String[] categories = {"general", "politics", "business", "sports", "entertainment", "lifestyle"};
        // Tabs 0, 1, 2 and 5 are general, politics, business and lifestyle. Each gets a story
        // whose image URL points at the test backend, so the load includes a picture.
        for (int tab : new int[] {0, 1, 2, 5}) {
            backend.endpoints(NewsEndpoints.class).add(categories[tab], "pictured story", "With a picture.").image = backend.url() + "picture.png";
            ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class).create();
            activity = controller.get();
            ((ViewGroup) activity.findViewById(R.id.linear_layout_tabs)).getChildAt(tab).performClick();
            controller.start();
            View progress = tabView().findViewById(R.id.card_view_progress);
            controller.stop().destroy();
            await(() -> progress.getVisibility() == View.GONE);
        }
    }

    /** The view of the tab's fragment, shown in the frame below the tabs. */
    private View tabView() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout_news).getView();
    }
}
