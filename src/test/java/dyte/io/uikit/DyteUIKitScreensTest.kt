/*
 * Drives the meeting UI through DyteUIKitTestBase's servers, join and waitFor. A host peer joins
 * room-1 over the peers socket, the app's user joins with a preset, and the host sends commands
 * that move that user between screens. The livestream test instead builds a second meeting client
 * for the host on a bare activity, then chains init, joinRoom and liveStream.start through their
 * callbacks. The player package is instrumented so its engine can load on the JVM.
 */
package dyte.io.uikit

import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import dyte.io.uikit.screens.livestream.DyteLiveStreamFragment
import dyte.io.uikit.screens.setup.DyteSetupFragment
import dyte.io.uikit.screens.webinar.DyteWebinarFragment
import dyte.io.uikit.view.DyteJoinStageDialog
import dyte.io.uikit.view.DyteLabel
import io.evbenor.core.DyteMeetingBuilder
import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.models.DyteMeetingInfoV2
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The meeting screens other than the group call: the waiting room, its rejection, the webinar and livestream. */
@RunWith(RobolectricTestRunner::class)
// The livestream player's engine is native code: instrumented, its native calls do nothing on the JVM.
@Config(sdk = [35], instrumentedPackages = ["com.amazonaws.ivs.player"])
class DyteUIKitScreensTest : DyteUIKitTestBase() {
    @Test
    fun aGuestWaitsInTheWaitingRoomUntilTheHostRejectsIt() {
        // The host joins first, so there is someone to reject the waiting guest.
        val host = servers.peers.join("room-1", "Amina", "host")
        val activity = join("Baraka", "guest")
        waitFor { activity.findViewById<View>(R.id.clWaitingContainer).isShown }

        // The waiting map is read under the roomNode lock; single() requires the app's user to be
        // the only peer waiting.
        val guest = synchronized(servers.roomNode) { servers.roomNode.rooms.getValue("room-1").waiting.keys.single() }
        // Rejecting by the guest's id has to swap the waiting screen for the rejected one.
        servers.peers.send(host, "rejectWaitingRequest", buildJsonObject { put("id", guest) })
        waitFor { activity.findViewById<View>(R.id.clRejectedContainer).isShown }
        assertTrue(!activity.findViewById<View>(R.id.clWaitingContainer).isShown)
        activity.findViewById<View>(R.id.btnExit).performClick()
        // The exit button on the rejected screen finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aWebinarViewerIsLetOntoTheStage() {
        val host = servers.peers.join("room-1", "Amina", "host")
        val activity = join("Chausiku", "viewer")
        waitFor { activity.supportFragmentManager.fragments.any { it is DyteWebinarFragment && it.view != null } }

        // The stage toggle sends a join request, which the host sees as a
        // request-to-join-stage-peer-added event.
        activity.findViewById<View>(R.id.dytewebinarstagetoggle_dyte_webinar_controlbar).performClick()
        waitFor { "websocket/request-to-join-stage-peer-added" in servers.peers.received(host) }
        // The host accepts by the local user's id; the app then asks for confirmation in a
        // DyteJoinStageDialog before going on stage.
        servers.peers.send(host, "acceptAllRequestToJoinStage", buildJsonObject { put("id", DyteUIKitBuilder.meeting.localUser.id) })
        waitFor { ShadowDialog.getLatestDialog() is DyteJoinStageDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dytebutton_join_webinar_stage_confirmation_confirm).performClick()
        waitFor { DyteUIKitBuilder.meeting.stage.stageStatus == StageStatus.ON_STAGE }
    }

    @Test
    fun aLivestreamViewerWaitsUntilTheHostGoesLive() {
        // No host has joined yet, so the audience member has to see the waiting message.
        val activity = join("Dalila", "audience")
        waitFor { activity.supportFragmentManager.fragments.any { it is DyteLiveStreamFragment && it.view != null } }
        // An audience member goes straight to the livestream screen and skips setup.
        assertTrue(activity.supportFragmentManager.fragments.none { it is DyteSetupFragment })
        assertEquals("Waiting to go live", activity.findViewById<DyteLabel>(R.id.dlaMessage).text.toString())

        val host = DyteMeetingBuilder.build(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        // Each step starts from the previous one's success callback: init, then joinRoom, then
        // liveStream.start.
        host.init(DyteMeetingInfoV2(servers.token("room-1", "Amina"), baseUrl = servers.baseUrl), { host.joinRoom({ host.liveStream.start() }, {}) }, {})
        val stream = activity.findViewById<ViewGroup>(R.id.clSurfaceContainer)
        // Going live replaces the waiting state with a SurfaceView as the first child of the
        // stream container.
        waitFor { stream.isShown && stream.getChildAt(0) is SurfaceView }
        assertTrue(!activity.findViewById<View>(R.id.clStateContainer).isShown)
        // Releases the host client so its connection does not outlive the test.
        host.release()
    }
}
