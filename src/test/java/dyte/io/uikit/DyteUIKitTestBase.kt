/*
 * Base class for Robolectric tests of the UI kit: each test gets fresh MeetingServers, started
 * before it and stopped after it. Helpers drive the kit from a host activity into a meeting.
 * startMeeting builds the kit for a token and catches the intent it fires. It then starts the
 * meeting activity from that intent. join adds a click on the setup screen's join button, and
 * joinedMeeting waits until the group call fragment is attached. waitFor runs queued main-looper
 * tasks between checks, so posted work can complete while a test waits.
 */
package dyte.io.uikit

import android.Manifest
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import dyte.io.uikit.screens.DyteMeetingActivity
import dyte.io.uikit.screens.groupcall.DyteGroupCallFragment
import dyte.io.uikit.screens.setup.DyteSetupFragment
import dyte.io.uikit.view.DyteJoinButton
import io.evbenor.core.models.DyteMeetingInfoV2
import io.evbenor.stub.MeetingServers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Runs the meeting servers' stand-in around each test and starts the UI kit against it, as the audio rooms do. */
abstract class DyteUIKitTestBase {
    /**
     * Assigned in setUp before each test and stopped in tearDown, so every test starts from new
     * server state.
     */
    protected lateinit var servers: MeetingServers

    @Before
    fun setUp() {
        servers = MeetingServers.start()
    }

    @After
    fun tearDown() {
        servers.stop()
    }

    /**
     * Checks up to 200 times with 50 ms sleeps, about 10 s in all, idling the main looper before
     * each check. Unlike MeetingTestBase.waitFor it throws AssertionError on timeout instead of
     * returning a Boolean.
     */
    protected fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("condition not reached")
    }

    /** Starts the kit with [token] from a host activity; returns the meeting activity it opens. */
    protected fun startMeeting(token: String): DyteMeetingActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Camera and microphone are granted on the shadow application before the kit starts, so
        // permission checks see them as granted.
        shadowOf(host.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // Audio and video start off, and baseUrl points the kit at the local servers instead of a
        // real host.
        val info = DyteMeetingInfoV2(token, enableAudio = false, enableVideo = false, baseUrl = servers.baseUrl)
        DyteUIKitBuilder.build(DyteUIKitInfo(host, info)).startMeeting()
        // Robolectric records a started activity instead of launching it, so the test reads the
        // intent here and builds the meeting activity itself from the same intent.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(DyteMeetingActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(DyteMeetingActivity::class.java, intent).setup().get()
    }

    /** Starts the kit for a participant of "room-1" with [preset] and presses Join on its setup screen. */
    protected fun join(name: String, preset: String): DyteMeetingActivity {
        val activity = startMeeting(servers.token("room-1", name, preset))
        // The join button is looked up only once the setup fragment is attached, since
        // findViewById needs its view in the hierarchy.
        waitFor { activity.supportFragmentManager.fragments.any { it is DyteSetupFragment } }
        activity.findViewById<DyteJoinButton>(R.id.dytejoinbutton_setup_screen).performClick()
        return activity
    }

    /** Joins "room-1" as Amina with [preset] and waits for the group call. */
    protected fun joinedMeeting(preset: String = "host"): DyteMeetingActivity =
        join("Amina", preset).also { activity ->
            waitFor { activity.supportFragmentManager.fragments.any { it is DyteGroupCallFragment } }
        }
}
