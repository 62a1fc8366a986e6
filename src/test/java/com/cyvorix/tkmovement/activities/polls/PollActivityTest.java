/*
 * Checks that the polls screen lists the backend's two polls and that a row's questionnaire button
 * opens that poll's link in a viewer; rows comes from SignedInTest.
 */
package com.cyvorix.tkmovement.activities.polls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.SignedInTest;
import com.cyvorix.tkmovement.backend.PollEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PollActivityTest extends SignedInTest {

    @Test
    public void listsThePollsAndOpensAQuestionnaire() throws Exception {
        PollActivity activity = Robolectric.buildActivity(PollActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Rows are read only after both have arrived, since the list loads over the network.
        await(() -> rows(list) == 2);

        // Position 1 is the second poll; its title, count and link are all expected to match index
        // 1 of the backend's list, so the screen must keep the backend's order.
        android.view.View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Youth employment survey", ((TextView) row.findViewById(R.id.text_view_title)).getText().toString());
        assertEquals("8 questions", ((TextView) row.findViewById(R.id.text_view_question_count)).getText().toString());
        row.findViewById(R.id.button_questionnaire).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The link is opened with a plain ACTION_VIEW intent, so the intent's data string is
        // compared with the poll's url.
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(backend.endpoints(PollEndpoints.class).polls.get(1).url, opened.getDataString());
    }
}
