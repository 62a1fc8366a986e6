/*
 * Exercises the audio room screens: the tabbed list of rooms, joining an ongoing room through a
 * local meeting server, and creating rooms with valid and invalid time ranges. Before the activity
 * starts, the join test wires three things together: a meeting server, a system property that
 * points AudioRoomAdapter at it, and a token factory on the backend's audio-room endpoints that
 * asks that server for tokens. Joining is then traced end to end, from the participant token the
 * backend issued, through the preset the meeting server saw, to the meeting activity that was
 * launched.
 */
package com.cyvorix.tkmovement.activities.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvorix.tkmovement.R;
import com.cyvorix.tkmovement.SignedInTest;
import com.cyvorix.tkmovement.backend.AudioRoomEndpoints;

import com.cyvorix.tkmovement.adapters.AudioRoomAdapter;

import dyte.io.uikit.screens.DyteMeetingActivity;
import io.evbenor.stub.MeetingServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AudioChatActivityTest extends SignedInTest {

    /** Whether the tab shown lists just this room. */
    private static boolean showsOnly(AudioChatActivity activity, String title) {
        // Reads the row count through rows() and, only when it is exactly one, the title of the
        // first holder; the && keeps the holder lookup, which may return null, from running on any
        // other count.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        return rows(list) == 1 && title.equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.text_view_title)).getText().toString());
    }

    @Test
    public void tabsListTheirRoomsAndJoinOpensTheMeeting() throws Exception {
        MeetingServers meeting = MeetingServers.Companion.start("meeting.test", new java.io.File("target"));
        // The property is set before the activity is built so the adapter sees the meeting
        // server's base URL when rows are bound.
        System.setProperty(AudioRoomAdapter.MEETING_URL_PROPERTY, meeting.getBaseUrl());
        AudioRoomEndpoints rooms = backend.endpoints(AudioRoomEndpoints.class);
        // Every token request the backend handles is forwarded to the meeting server under the
        // fixed organisation "org-1", so the preset passed here is what meeting.participant(token)
        // later reports.
        rooms.meetingTokens = (room, name, preset) -> meeting.token(room, name, preset, "org-1");
        AudioChatActivity activity = Robolectric.buildActivity(AudioChatActivity.class).setup().get();
        // The default tab is expected to show a single room, and the ongoing tab a different one.
        await(() -> showsOnly(activity, "Voter registration Q&A"));

        activity.findViewById(R.id.text_view_tab_ongoing).performClick();
        await(() -> showsOnly(activity, "Youth town hall"));
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_join).performClick();
        // Join first registers a participant token with the backend; the single entry must belong
        // to member(), and the meeting server must have issued it with the participant preset.
        await(() -> rooms.participantTokens.size() == 1);
        String token = rooms.participantTokens.keySet().iterator().next();
        assertEquals(member().id, rooms.participantTokens.get(token).memberId);
        assertEquals("participant", meeting.participant(token).getPreset());
        // The meeting screen gets its own wait, because it may start only after the token round
        // trip.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(DyteMeetingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The meeting server is stopped before the history tab, which is expected to load without
        // it.
        meeting.stop();

        activity.findViewById(R.id.text_view_tab_history).performClick();
        // The history tab is expected to show the create-room control and the same room that was
        // listed as ongoing.
        await(() -> activity.findViewById(R.id.text_view_create_room) != null && showsOnly(activity, "Youth town hall"));
    }

    /**
     * Builds the create screen, fills the title and the two time strings, and submits without
     * waiting, so each caller chooses whether to wait for finishing or for a toast.
     */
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
        // The end is ninety minutes after the start, so the room is accepted and saved with the
        // signed-in member as its host.
        AudioRoomCreateActivity activity = fillRoom("2030-01-10 18:00", "2030-01-10 19:30");
        await(activity::isFinishing);

        AudioRoomEndpoints.Room room = backend.endpoints(AudioRoomEndpoints.class).rooms.values().stream()
                .filter(r -> r.title.equals("Budget listening session")).findFirst().get();
        assertEquals(member().id, room.member_id);
        assertEquals("2030-01-10 19:30", room.end_time);
    }

    @Test
    public void roomEndingBeforeItStartsIsRefused() throws Exception {
        // An end one hour before the start must be rejected with a toast while the screen stays
        // open.
        AudioRoomCreateActivity activity = fillRoom("2030-01-10 18:00", "2030-01-10 17:00");
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("The end time must be after the start time", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }
}
