/*
 * Base class for Robolectric tests of the meeting SDK's job classes. It starts MeetingServers
 * before each test. After each test it releases every client it built, restores the shared device
 * list and stops the servers. Clients come from client(), which grants camera and microphone
 * permissions and records the client for release. initialised adds an init with the given token,
 * which must succeed. waitFor idles the main looper between checks so that posted work can
 * complete.
 */
package io.evbenor.core

import android.Manifest
import android.app.Activity
import android.os.Looper
import io.evbenor.core.models.DyteMeetingInfoV2
import io.evbenor.stub.MeetingServers
import io.evbenor.webrtc.MediaDevices
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The meeting servers started for each test of the meeting SDK's job classes, and their clients released after. */
abstract class MeetingTestBase {
    protected lateinit var servers: MeetingServers
    /**
     * Every client made through client() is added here so that stop can release it even when a
     * test fails.
     */
    protected val clients = mutableListOf<DyteMobileClient>()

    @Before
    fun startServers() {
        servers = MeetingServers.start()
    }

    @After
    fun stop() {
        clients.forEach { it.release() }
        // MediaDevices.devices is shared static state that tests may clear, so it is reset to the
        // phone list before the next test.
        MediaDevices.devices.run { clear(); addAll(MediaDevices.phone) }
        servers.stop()
    }

    /** Idles the main looper until [done] holds (or 20 s pass). */
    protected fun waitFor(done: () -> Boolean): Boolean {
        // Up to 2000 rounds of 10 ms, about 20 s. The check comes before idling, so a condition
        // that already holds returns at once. The last done() after the loop becomes the result
        // instead of throwing.
        for (i in 0 until 2000) {
            if (done()) return true
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return done()
    }

    protected fun client(): DyteMobileClient {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Granting camera and microphone on the shadow application makes permission checks pass
        // without a prompt.
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        return DyteMeetingBuilder.build(activity).also { clients += it }
    }

    /** A client initialised with [token]. */
    protected fun initialised(token: String): DyteMobileClient {
        val client = client()
        var result: Boolean? = null
        client.init(DyteMeetingInfoV2(token, baseUrl = servers.baseUrl), { result = true }, { result = false })
        // Fails if init reported failure or no result came within waitFor's limit.
        assertTrue(waitFor { result != null } && result == true)
        return client
    }
}
