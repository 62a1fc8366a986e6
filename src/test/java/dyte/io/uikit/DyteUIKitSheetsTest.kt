/*
 * Opens each sheet of the group call's more menu inside a joined meeting and checks that its
 * controls reach the SDK or the peer servers. openFromMore finds the group call fragment, taps the
 * more toggle, picks a row in the options sheet and waits for the sheet that row opens. shown and
 * sheetWith then find nested sheets either by class or by a view they contain. rows, texts and
 * rowOf lay a RecyclerView out by hand so its row views exist before they are read or clicked.
 * Results are awaited with waitFor, because they come back through the SDK and the servers rather
 * than at once.
 */
package dyte.io.uikit

import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import dyte.io.uikit.screens.DyteMeetingActivity
import dyte.io.uikit.screens.groupcall.DyteGroupCallFragment
import dyte.io.uikit.screens.participant.DyteParticipantsFragment
import dyte.io.uikit.screens.plugins.DytePluginsBottomSheet
import dyte.io.uikit.screens.polls.DytePollsBottomSheet
import dyte.io.uikit.screens.settings.DyteSettingsBottomsheet
import dyte.io.uikit.screens.settings.DyteSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The group call's more-menu sheets: settings, participants, polls and plugins. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DyteUIKitSheetsTest : DyteUIKitTestBase() {
    /** Joins the group call of room-1 with [preset] on a phone: it has an earpiece beside its speaker. */
    private fun joinedPhoneMeeting(preset: String = "host"): DyteMeetingActivity {
        // The telephony feature is set before joining so it is already reported when the meeting
        // starts, and the settings test needs the audio spinner to hold an entry other than the
        // current device.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        return joinedMeeting(preset)
    }

    /** Taps the more button, then the option sheet's row [row]; returns the sheet of type [T] it opens. */
    private inline fun <reified T : Fragment> openFromMore(activity: DyteMeetingActivity, row: Int): T {
        // first throws if no group call fragment is attached, so the meeting must already be
        // showing the group call.
        val call = activity.supportFragmentManager.fragments.first { it is DyteGroupCallFragment }
        activity.findViewById<View>(R.id.dytemoretoggle_dyte_meeting_controlbar).performClick()
        // The options sheet is added as a child of the group call fragment, and its rows can be
        // tapped only once its view exists.
        waitFor { call.childFragmentManager.fragments.any { it.view != null } }
        // Taking the first child assumes the options sheet is the earliest child fragment.
        val options = call.childFragmentManager.fragments.first()
        options.requireView().findViewById<View>(row).performClick()
        // The opened sheet is looked up among the options sheet's children, not among the
        // activity's fragments.
        return shown(options)
    }

    private inline fun <reified T : Fragment> shown(parent: Fragment): T {
        // Reification makes the is T check possible at run time, and a fragment that has been
        // added but not yet created has no view and is skipped.
        waitFor { parent.childFragmentManager.fragments.any { it is T && it.view != null } }
        return parent.childFragmentManager.fragments.first { it is T } as T
    }

    /** The view of the child sheet of [parent] that holds a view [id]. */
    private fun sheetWith(parent: Fragment, id: Int): View {
        // Used where a nested sheet's class is not named: the first child whose view holds the id
        // wins.
        waitFor { parent.childFragmentManager.fragments.any { it.view?.findViewById<View>(id) != null } }
        return parent.childFragmentManager.fragments.first { it.view?.findViewById<View>(id) != null }.requireView()
    }

    /** The rows of the list, laid out. */
    private fun rows(list: RecyclerView): List<View> {
        // A measure spec of 0 means UNSPECIFIED with size 0, and the layout to 1080 by 1920 pixels
        // is what makes the list attach row views, so without it childCount can stay 0. Only rows
        // that fit in that height are attached.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The texts of the views [id] of the list's rows. */
    private fun texts(list: RecyclerView, id: Int): List<String> = rows(list).mapNotNull { it.findViewById<TextView>(id)?.text?.toString() }

    /**
     * Returns the first attached row whose view id shows the text and throws if none does, and
     * each call lays the list out again, so the row is read fresh.
     */
    private fun rowOf(list: RecyclerView, id: Int, text: String): View = rows(list).first { it.findViewById<TextView>(id)?.text == text }

    @Test
    fun settingsSheetSwitchesTheAudioDevice() {
        val activity = joinedPhoneMeeting()
        val sheet = openFromMore<DyteSettingsBottomsheet>(activity, R.id.rlSettings)
        val settings = shown<DyteSettingsFragment>(sheet).requireView()
        val spinner = settings.findViewById<Spinner>(R.id.spAudioSource)
        val self = DyteUIKitBuilder.meeting.localUser
        // Picks the first spinner entry whose name differs from the current device's, and first
        // throws if every entry matches.
        val other = (0 until spinner.count).first { spinner.getItemAtPosition(it) != self.getSelectedAudioDevice()?.type?.displayName }
        spinner.setSelection(other)
        // Selecting alone is not enough, since the wait passes only when the SDK's selected device
        // carries the chosen name.
        waitFor { self.getSelectedAudioDevice()?.type?.displayName == spinner.getItemAtPosition(other) }
    }

    @Test
    fun participantsSheetListsPeersAndTheHostMutesAndKicks() {
        val activity = joinedPhoneMeeting()
        // The second peer joins on the peer server before the sheet opens, and its row appears
        // once the client learns of it.
        val baraka = servers.peers.join("room-1", "Baraka")
        val sheet = openFromMore<DyteParticipantsFragment>(activity, R.id.rlParticipant)
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.rvParticipantView)
        waitFor { "Baraka" in texts(list, R.id.tvParticipantName) }

        rowOf(list, R.id.tvParticipantName, "Baraka").findViewById<View>(R.id.ivParticipantHostControls).performClick()
        sheetWith(sheet, R.id.rlAudio).findViewById<View>(R.id.rlAudio).performClick()
        // The peer server records the messages each peer received, and a disable-audio message
        // proves the mute went out.
        waitFor { "websocket/disable-audio" in servers.peers.received(baraka) }

        rowOf(list, R.id.tvParticipantName, "Baraka").findViewById<View>(R.id.ivParticipantHostControls).performClick()
        sheetWith(sheet, R.id.rlKick).findViewById<View>(R.id.rlKick).performClick()
        // Both conditions must hold together: the peer got the kick message and its row has left
        // the list.
        waitFor { "websocket/kicked" in servers.peers.received(baraka) && "Baraka" !in texts(list, R.id.tvParticipantName) }
    }

    @Test
    fun hostControlsSheetIsRebuiltForItsParticipant() {
        val activity = joinedPhoneMeeting()
        servers.peers.join("room-1", "Baraka")
        val sheet = openFromMore<DyteParticipantsFragment>(activity, R.id.rlParticipant)
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.rvParticipantView)
        waitFor { "Baraka" in texts(list, R.id.tvParticipantName) }
        rowOf(list, R.id.tvParticipantName, "Baraka").findViewById<View>(R.id.ivParticipantHostControls).performClick()
        val controls = sheetWith(sheet, R.id.rlAudio)
        // The open controls sheet is found by the identity of its view, since its class is not
        // named here.
        val open = sheet.childFragmentManager.fragments.first { it.view === controls }
        // After a rotation the system rebuilds the sheet from its class name and arguments alone.
        val again = sheet.childFragmentManager.fragmentFactory.instantiate(open.javaClass.classLoader!!, open.javaClass.name).apply { arguments = open.arguments }
        // commitNow runs the add at once, so the requireView call on the next line finds a view. A
        // plain commit would leave the add pending and requireView would throw
        // IllegalStateException.
        sheet.childFragmentManager.beginTransaction().add(again, "rebuilt").commitNow()
        // The rebuilt sheet must show the same peer's name as the open one.
        assertEquals("Baraka", again.requireView().findViewById<TextView>(R.id.tvParticipantName).text.toString())
    }

    @Test
    fun aParticipantsRowsOfferNoHostControls() {
        val activity = joinedPhoneMeeting("participant")
        servers.peers.join("room-1", "Baraka")
        val list = openFromMore<DyteParticipantsFragment>(activity, R.id.rlParticipant).requireView().findViewById<RecyclerView>(R.id.rvParticipantView)
        waitFor { "Baraka" in texts(list, R.id.tvParticipantName) }
        // With the participant preset, the host-controls icon on the peer's row is GONE.
        assertEquals(View.GONE, rowOf(list, R.id.tvParticipantName, "Baraka").findViewById<View>(R.id.ivParticipantHostControls).visibility)
    }

    @Test
    fun pollsSheetCreatesAPollAndVotes() {
        val activity = joinedPhoneMeeting()
        val sheet = openFromMore<DytePollsBottomSheet>(activity, R.id.rlPoll)
        sheet.requireView().findViewById<View>(R.id.polls_button_create_poll).performClick()
        val create = sheetWith(sheet, R.id.create_poll_button)
        create.findViewById<EditText>(R.id.create_poll_edit_text_question).setText("Chai au kahawa?")
        // Each add-option tap appends a row to the options container and the new last row takes
        // the option text, so two passes give two options.
        listOf("Chai", "Kahawa").forEach { option ->
            create.findViewById<View>(R.id.create_poll_button_add_option).performClick()
            val rows = create.findViewById<ViewGroup>(R.id.create_poll_options_container)
            rows.getChildAt(rows.childCount - 1).findViewById<EditText>(R.id.create_poll_option_edit_text).setText(option)
        }
        create.findViewById<View>(R.id.create_poll_button).performClick()

        val list = sheet.requireView().findViewById<RecyclerView>(R.id.polls_list)
        waitFor { "Chai au kahawa?" in texts(list, R.id.poll_text_view_question) }
        // A single creator line shows that only one poll row is attached.
        assertEquals(listOf("Poll by Amina"), texts(list, R.id.poll_text_view_creator))
        // A local function, so every read runs the layout again and finds the current row view.
        fun options() = rowOf(list, R.id.poll_text_view_question, "Chai au kahawa?").findViewById<ViewGroup>(R.id.poll_options_container)
        // Votes for the second option.
        options().getChildAt(1).findViewById<View>(R.id.poll_option_checkbox).performClick()
        // The wait checks both the row's shown counts and the SDK's single poll, so the vote must
        // be both stored and rendered.
        waitFor {
            (0..1).map { options().getChildAt(it).findViewById<TextView>(R.id.poll_option_text_view_vote_count).text } == listOf("(0)", "(1)") &&
                DyteUIKitBuilder.meeting.polls.getPolls().single().options.map { it.count } == listOf(0, 1)
        }
    }

    @Test
    fun pluginsSheetActivatesAndClosesAPlugin() {
        val activity = joinedPhoneMeeting()
        val plugins = DyteUIKitBuilder.meeting.plugins
        // The sheet is reopened on each pass: the first tap activates the plugin, and the second
        // tap on the same button closes it.
        repeat(2) {
            val sheet = openFromMore<DytePluginsBottomSheet>(activity, R.id.rlPlugins)
            val list = sheet.requireView().findViewById<RecyclerView>(R.id.plugins_recycler_view)
            waitFor { "Whiteboard" in texts(list, R.id.plugin_text_view_name) }
            rowOf(list, R.id.plugin_text_view_name, "Whiteboard").findViewById<View>(R.id.plugin_dyteimagebutton_activate).performClick()
            // Here it is the repeat index, so pass 0 expects the plugin to be active and pass 1
            // expects no active plugins.
            waitFor { plugins.getActive().map { it.name } == if (it == 0) listOf("Whiteboard") else emptyList() }
        }
    }
}
