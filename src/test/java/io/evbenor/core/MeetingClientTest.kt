/*
 * Robolectric tests that a client built by DyteMeetingBuilder for a plain activity completes or
 * fails init against local MeetingServers, without the helpers of MeetingTestBase. Each test
 * passes a one-element array into init's callbacks, which write "done" or "failed" into slot 0.
 * awaitResult then idles the main looper until that slot is set. The servers are started and
 * stopped around every test.
 */
package io.evbenor.core

import android.app.Activity
import android.os.Looper
import io.evbenor.core.models.DyteMeetingInfoV2
import io.evbenor.stub.MeetingServers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The client the UI kit builds for its activity initialises against the stand-in meeting servers. */
@RunWith(RobolectricTestRunner::class)
class MeetingClientTest {
    private lateinit var servers: MeetingServers

    @Before
    fun start() {
        servers = MeetingServers.start()
    }

    @After
    fun stop() {
        servers.stop()
    }

    /**
     * Tries up to 1500 times with 10 ms sleeps, about 15 s. On timeout it returns silently with
     * the slot still null, and the following assertEquals reports that.
     */
    private fun awaitResult(result: Array<String?>) {
        for (i in 0 until 1500) {
            if (result[0] != null) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun builtClientInitialisesTheMeeting() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val client = DyteMeetingBuilder.build(activity)
        val result = arrayOfNulls<String>(1)
        client.init(
            DyteMeetingInfoV2(servers.token("m-1", "Amina"), baseUrl = servers.baseUrl),
            { result[0] = "done" },
            { result[0] = "failed" },
        )
        awaitResult(result)
        assertEquals("done", result[0])
        // The title comes from the server for meeting id "m-1", giving "Meeting m-1".
        assertEquals("Meeting m-1", client.meta.meetingTitle)
    }

    @Test
    fun refusedTokenFailsInit() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val client = DyteMeetingBuilder.build(activity)
        val result = arrayOfNulls<String>(1)
        client.init(DyteMeetingInfoV2("a.b.c", baseUrl = servers.baseUrl), { result[0] = "done" }, { result[0] = "failed" })
        awaitResult(result)
        assertEquals("failed", result[0])
        // Released after the refusal, the client still runs what is queued after it: release did not throw on its queue.
        client.release()
        // Cleared so the outcome of the second init cannot be mistaken for the first.
        result[0] = null
        client.init(DyteMeetingInfoV2("a.b.c", baseUrl = servers.baseUrl), { result[0] = "done" }, { result[0] = "failed" })
        awaitResult(result)
        assertEquals("failed", result[0])
    }
}
