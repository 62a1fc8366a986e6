package com.cyvorix.tkmovement.activities.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.SignedInTest;
import com.cyvorix.tkmovement.backend.AudioRoomEndpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AudioChatActivityTest extends SignedInTest {

    /** Whether the tab shown lists just this room. */
    private static boolean showsOnly(AudioChatActivity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return rows(list) == 1 && title.equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.text_view_title)).getText().toString());
    }

    @Test
    public void tabsListTheirRoomsAndJoinMakesTheUserAParticipant() throws Exception {
        AudioChatActivity activity = Robolectric.buildActivity(AudioChatActivity.class).setup().get();
        await(() -> showsOnly(activity, "Voter registration Q&A"));

        activity.findViewById(R.id.text_view_tab_ongoing).performClick();
        await(() -> showsOnly(activity, "Youth town hall"));
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_join).performClick();
        AudioRoomEndpoints rooms = backend.endpoints(AudioRoomEndpoints.class);
        await(() -> rooms.participantTokens.size() == 1);
        assertEquals(member().id, rooms.participantTokens.values().iterator().next().memberId);

        activity.findViewById(R.id.text_view_tab_history).performClick();
        await(() -> activity.findViewById(R.id.text_view_create_room) != null && showsOnly(activity, "Youth town hall"));
    }

    private AudioRoomCreateActivity fillRoom(String start, String end) {
        AudioRoomCreateActivity activity = Robolectric.buildActivity(AudioRoomCreateActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_text_title)).setText("Budget listening session");
        ((EditText) activity.findViewById(R.id.edit_text_start_time)).setText(start);
        ((EditText) activity.findViewById(R.id.edit_text_end_time)).setText(end);
        activity.findViewById(R.id.button_submit).performClick();
        return activity;
    }

    @Test
    public void createdRoomIsHostedByTheUser() throws Exception {
        AudioRoomCreateActivity activity = fillRoom("2030-01-10 18:00", "2030-01-10 19:30");
        await(activity::isFinishing);

        AudioRoomEndpoints.Room room = backend.endpoints(AudioRoomEndpoints.class).rooms.values().stream()
                .filter(r -> r.title.equals("Budget listening session")).findFirst().get();
        assertEquals(member().id, room.member_id);
        assertEquals("2030-01-10 19:30", room.end_time);
    }

    @Test
    public void roomEndingBeforeItStartsIsRefused() throws Exception {
        AudioRoomCreateActivity activity = fillRoom("2030-01-10 18:00", "2030-01-10 17:00");
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("The end time must be after the start time", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }
}
