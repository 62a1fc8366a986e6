/*
 * Checks the basic group-call flows on DyteUIKitTestBase: joining, toggling mic and camera,
 * leaving through a confirmation dialog, refusing a token the server did not sign, and chat with a
 * second meeting client. The chat test builds that client on a bare activity, joins it to room-1
 * as Baraka, and opens the chat sheet through the more menu and the options sheet, in the same way
 * DyteUIKitSheetsTest.openFromMore does.
 */
package dyte.io.uikit

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import dyte.io.uikit.screens.chat.DyteChatBottomSheet
import dyte.io.uikit.screens.groupcall.DyteGroupCallFragment
import dyte.io.uikit.screens.setup.DyteSetupFragment
import dyte.io.uikit.view.DyteErrorView
import io.evbenor.core.DyteMeetingBuilder
import io.evbenor.core.feat.DyteTextMessage
import io.evbenor.core.models.DyteMeetingInfoV2
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DyteUIKitTest : DyteUIKitTestBase() {
    @Test
    fun startOpensSetupAndJoiningShowsTheGroupCall() {
        // The whole check is joinedMeeting itself; the test passes if it returns without throwing.
        joinedMeeting()
    }

    @Test
    fun controlsToggleMicAndCameraAndLeaveAfterConfirming() {
        val activity = joinedMeeting()
        val self = DyteUIKitBuilder.meeting.localUser
        // Each state is read before its toggle and waited on until it flips, so the test holds
        // whatever the initial mic or camera state is.
        val audio = self.audioEnabled
        activity.findViewById<View>(R.id.dytemictoggle_dyte_meeting_controlbar).performClick()
        waitFor { self.audioEnabled != audio }
        val video = self.videoEnabled
        activity.findViewById<View>(R.id.dytecameratoggle_dyte_meeting_controlbar).performClick()
        waitFor { self.videoEnabled != video }

        activity.findViewById<View>(R.id.dyteleavebutton_dyte_meeting_controlbar).performClick()
        val confirm = ShadowDialog.getLatestDialog()
        // Leaving only opens a dialog; the activity keeps running until dbEndCall is clicked.
        assertTrue(confirm.isShowing && !activity.isFinishing)
        confirm.findViewById<View>(R.id.dbEndCall).performClick()
        waitFor { activity.isFinishing }
    }

    @Test
    fun aTokenTheServerDidNotSignEndsOnTheErrorScreen() {
        // A token with three dot-separated parts that the server never signed must lead to the
        // error view.
        val activity = startMeeting("e30.e30.forged")
        val error = activity.findViewById<DyteErrorView>(R.id.clError)
        waitFor { error.isShown }
        // The error view replaces the flow entirely; the setup screen never appears.
        assertTrue(activity.supportFragmentManager.fragments.none { it is DyteSetupFragment })
    }

    /** Whether the list, laid out, shows a row holding [text]. */
    private fun shows(list: RecyclerView, text: String): Boolean {
        // The same manual measure and layout as the sheets test, so the chat rows exist as
        // children.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).any { list.getChildAt(it).findViewById<TextView>(R.id.chat_message_text_view)?.text == text }
    }

    @Test
    fun chatSheetSendsToTheRoomAndShowsWhatOthersSend() {
        val activity = joinedMeeting()
        val guest = DyteMeetingBuilder.build(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        var joined = false
        // joinRoom runs only from init's success callback, and joined is set only once joinRoom
        // succeeds.
        guest.init(DyteMeetingInfoV2(servers.token("room-1", "Baraka", "participant"), baseUrl = servers.baseUrl), { guest.joinRoom({ joined = true }, {}) }, {})
        waitFor { joined }

        val call = activity.supportFragmentManager.fragments.first { it is DyteGroupCallFragment }
        activity.findViewById<View>(R.id.dytemoretoggle_dyte_meeting_controlbar).performClick()
        waitFor { call.childFragmentManager.fragments.any { it.view != null } }
        val options = call.childFragmentManager.fragments.first()
        options.requireView().findViewById<View>(R.id.rlChat).performClick()
        waitFor { options.childFragmentManager.fragments.any { it is DyteChatBottomSheet && it.view != null } }
        // The chat sheet is a child of the options sheet, not of the group call.
        val chat = options.childFragmentManager.fragments.first { it is DyteChatBottomSheet }.requireView()
        val list = chat.findViewById<RecyclerView>(R.id.chat_recycler_view)

        chat.findViewById<EditText>(R.id.chat_edit_text_message).setText("Habari")
        chat.findViewById<View>(R.id.chat_dyteimagebutton_send).performClick()
        // The app's message must reach the guest's own chat model over the server.
        waitFor { guest.chat.messages.any { (it as? DyteTextMessage)?.message == "Habari" } }
        guest.chat.sendTextMessage("Karibu")
        // Both the app's own message and the guest's reply must show in the app's chat list.
        waitFor { shows(list, "Habari") && shows(list, "Karibu") }
        // Releases the guest client so its connection does not outlive the test.
        guest.release()
    }
}
