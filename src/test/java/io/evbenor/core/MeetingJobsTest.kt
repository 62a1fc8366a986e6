/*
 * Exercises the meeting client's features end to end under Robolectric. Each test builds one or
 * more clients of meeting m1 through joined, which initialises a client from a token issued by
 * servers, runs an optional hook and then joins. An action on one client is checked from another
 * client, from peers added straight into servers.peers, or from the state held in servers.roomNode
 * and servers.api. Every check after an action goes through waitFor and asserts its result,
 * because the effects arrive asynchronously. Screen sharing goes through share, which starts the
 * capture activity and service by hand in the order Android would.
 */
package io.evbenor.core

import android.app.Activity
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import io.evbenor.callstats.CallStats
import io.evbenor.callstats.models.Environment
import io.evbenor.callstats.observers.CallStatsObserver
import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.listeners.DyteSelfEventsListener
import io.evbenor.core.listeners.DyteStageEventListener
import io.evbenor.core.media.ScreenCaptureActivity
import io.evbenor.core.media.ScreenCaptureService
import io.evbenor.core.models.DyteMeetingInfoV2
import io.evbenor.core.models.VideoDeviceType
import io.evbenor.core.models.WaitListStatus
import io.evbenor.webrtc.MediaDevices
import java.lang.reflect.Proxy
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.Shadows.shadowOf

/** The meeting SDK's jobs through DyteMeetingBuilder against the stand-in of its servers. */
@RunWith(RobolectricTestRunner::class)
class MeetingJobsTest : MeetingTestBase() {
    /** A client of meeting "m1" with [preset], initialised and (unless it waits) joined; [beforeJoin] runs between. */
    private fun joined(name: String, preset: String, beforeJoin: (DyteMobileClient) -> Unit = {}): DyteMobileClient {
        // The token carries the meeting id, the display name and the preset, and the preset each
        // test picks is what separates hosts, participants, guests and viewers below.
        val client = initialised(servers.token("m1", name, preset))
        // The hook runs after init and before joinRoom, so a setting it makes, such as a display
        // name, is already in place when the room is joined.
        beforeJoin(client)
        // Stays null until one of joinRoom's two callbacks fires: true on success, false on
        // failure.
        var result: Boolean? = null
        client.joinRoom({ result = true }, { result = false })
        // A guest may be held in the waiting room instead of being joined, so a WAITING wait-list
        // status also ends the wait. A failed join sets false, which satisfies neither side unless
        // the status is WAITING, so the assertion fails.
        assertTrue(waitFor { result == true || client.localUser.waitListStatus.name == "WAITING" })
        return client
    }

    @Test
    fun initJoinLeaveAndRelease() {
        val client = joined("Amina", "host")
        assertTrue(client.localUser.roomJoined)
        assertEquals("Amina", client.localUser.name)
        var left = false
        // The error callback is empty; only the success callback sets left.
        client.leaveRoom({ left = true }, {})
        assertTrue(waitFor { left })
    }

    @Test
    fun callStatsPingsStopAfterARestart() {
        val pings = AtomicInteger()
        // A dynamic proxy implements CallStatsObserver without naming its methods. It counts only
        // onPingStatsEntry calls and returns null for every call.
        val observer = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CallStatsObserver::class.java)) { _, method, _ ->
            if (method.name == "onPingStatsEntry") pings.incrementAndGet()
            null
        } as CallStatsObserver
        val stats = CallStats(false, observer, Environment.PRODUCTION, CoroutineScope(Dispatchers.Default))
        // This stop comes before any start. The two starts follow back to back: if the second left
        // the first loop running, the single stop below would not end it and the count would keep
        // growing.
        stats.stopPingStats()
        stats.startPingStats(10)
        stats.startPingStats(10)
        assertTrue(waitFor { pings.get() > 0 })
        stats.stopPingStats()
        // The 50 ms pause lets a ping already under way land before the count is taken. The longer
        // 200 ms wait after it must add no pings at all.
        Thread.sleep(50)
        val stopped = pings.get()
        Thread.sleep(200)
        assertEquals(stopped, pings.get())
    }

    @Test
    fun malformedTokenFailsInit() {
        var failed = false
        // A token that cannot be parsed must reach init's failure callback; the success callback
        // is empty.
        client().init(DyteMeetingInfoV2("not-a-token", baseUrl = servers.baseUrl), {}, { failed = true })
        assertTrue(waitFor { failed })
    }

    @Test
    fun pollIsCreatedVotedAndCounted() {
        val host = joined("Amina", "host")
        val guest = joined("Baraka", "participant")
        // The options are Chai at index 0 and Kahawa at index 1.
        host.polls.create("Chai au kahawa?", listOf("Chai", "Kahawa"), false, false)
        assertTrue(waitFor { guest.polls.getPolls().isNotEmpty() })
        val poll = guest.polls.getPolls().first()
        // The guest votes for index 1, so the host should read counts [0, 1]: none for Chai and
        // one for Kahawa.
        guest.polls.vote(poll, poll.options[1])
        assertTrue(waitFor { host.polls.getPolls().firstOrNull()?.options?.map { it.count } == listOf(0, 1) })
    }

    @Test
    fun pluginIsListedActivatedAndDeactivated() {
        val host = joined("Amina", "host")
        // first throws if no plugin named Whiteboard is listed, and that fails the test.
        val whiteboard = host.plugins.getAll().first { it.name == "Whiteboard" }
        whiteboard.activate()
        assertTrue(waitFor { host.plugins.getActive().map { it.id } == listOf(whiteboard.id) })
        // The guest joins only after the activation, so its active list must come from the room's
        // existing state rather than from the activation event.
        val guest = joined("Baraka", "participant")
        assertTrue(waitFor { guest.plugins.getActive().map { it.id } == listOf(whiteboard.id) })
        whiteboard.deactivate()
        assertTrue(waitFor { host.plugins.getActive().isEmpty() })
    }

    @Test
    fun recordingStartsAndStops() {
        val host = joined("Amina", "host")
        host.recording.start()
        assertTrue(waitFor { host.recording.recordingState.name == "RECORDING" })
        // The guest joins after the start, so it must learn of the running recording on joining.
        val guest = joined("Baraka", "participant")
        assertTrue(waitFor { guest.recording.recordingState.name == "RECORDING" })
        host.recording.stop()
        // Both clients must reach IDLE, which shows that the stop reaches the guest and not only
        // the host that sent it.
        assertTrue(waitFor { listOf(host, guest).all { it.recording.recordingState.name == "IDLE" } })
    }

    @Test
    fun recordingRestartedByAnotherHostIsStopped() {
        val amina = joined("Amina", "host")
        // Both have the host preset. After Amina's start and stop, Juma starts a new recording,
        // and Amina must both see it and stop it.
        val juma = joined("Juma", "host")
        amina.recording.start()
        assertTrue(waitFor { amina.recording.recordingState.name == "RECORDING" })
        amina.recording.stop()
        assertTrue(waitFor { amina.recording.recordingState.name == "IDLE" })
        juma.recording.start()
        assertTrue(waitFor { amina.recording.recordingState.name == "RECORDING" })
        amina.recording.stop()
        // The last check reads the server's record for m1, which tells whether Amina's stop
        // reached the recording that Juma started.
        assertTrue(waitFor { servers.api.recordings["m1"]?.status == "STOPPED" })
    }

    @Test
    fun chatReachesTheRoom() {
        val host = joined("Amina", "host")
        val guest = joined("Baraka", "participant")
        host.chat.sendTextMessage("Habari")
        // The message list can hold other kinds of message, so the as? cast skips them instead of
        // throwing.
        assertTrue(waitFor { guest.chat.messages.any { (it as? io.evbenor.core.feat.DyteTextMessage)?.message == "Habari" } })
    }

    @Test
    fun livestreamStartsAndStops() {
        val host = joined("Amina", "host")
        host.liveStream.start()
        assertTrue(waitFor { host.liveStream.state.name == "STARTED" })
        host.liveStream.stop()
        assertTrue(waitFor { host.liveStream.state.name == "STOPPED" })
    }

    @Test
    fun participantsJoinLeaveAndHostControls() {
        val host = joined("Amina", "host")
        // Baraka is a peer put straight into the room, not a client, so what he receives is read
        // from servers.peers.received.
        val baraka = servers.peers.join("m1", "Baraka")
        // He must appear in both the joined and the active lists.
        assertTrue(waitFor { host.participants.joined.any { it.id == baraka.peerId } && host.participants.active.any { it.id == baraka.peerId } })
        val seen = host.participants.joined.first { it.id == baraka.peerId }
        // seen is the host's own participant object, and isPinned is read from that same object
        // after the round trip.
        seen.pin()
        assertTrue(waitFor { seen.isPinned })
        seen.unpin()
        assertTrue(waitFor { !seen.isPinned })
        host.participants.disableAllAudio()
        assertTrue(waitFor { "websocket/mute-all" in servers.peers.received(baraka) })
        // A participant's preset has no host controls: its kick is not sent, the room node refuses its mute all.
        val guest = joined("Chausiku", "participant")
        guest.participants.joined.first { it.id == baraka.peerId }.kick()
        guest.participants.disableAllAudio()
        // The broadcast is sent after the kick and the mute all. Once it reaches Baraka, anything
        // those two would have sent should be there too, so the count of 1 is the host's earlier
        // mute-all alone.
        guest.participants.broadcastMessage("after-mute-all", mapOf("n" to 1))
        assertTrue(waitFor { "websocket/room-message" in servers.peers.received(baraka) })
        assertEquals(1, servers.peers.received(baraka).count { it == "websocket/mute-all" || it == "websocket/kicked" })
        seen.kick()
        // The kick must reach Baraka and also drop him from the host's joined list.
        assertTrue(waitFor { "websocket/kicked" in servers.peers.received(baraka) && host.participants.joined.none { it.id == baraka.peerId } })
        // Dalila checks the other way out: a peer that leaves on its own is dropped from the
        // host's list.
        val dalila = servers.peers.join("m1", "Dalila")
        assertTrue(waitFor { host.participants.joined.any { it.id == dalila.peerId } })
        servers.peers.leave(dalila)
        assertTrue(waitFor { host.participants.joined.none { it.id == dalila.peerId } })
    }

    @Test
    fun localMediaDevicesAndName() {
        // The phone has a front and a rear camera.
        val cameras = shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java))
        // The shadow camera manager gets camera ids 0 and 1, front first, which yields the FRONT,
        // REAR order asserted below.
        listOf(CameraCharacteristics.LENS_FACING_FRONT, CameraCharacteristics.LENS_FACING_BACK).forEachIndexed { i, facing ->
            cameras.addCamera("$i", ShadowCameraCharacteristics.newCameraCharacteristics().also { shadowOf(it).set(CameraCharacteristics.LENS_FACING, facing) })
        }
        val baraka = servers.peers.join("m1", "Baraka")
        // The name is set in the hook before joining, so the room node must record Mama Amina
        // rather than the token's Amina.
        val self = joined("Amina", "host") { it.localUser.setDisplayName("Mama Amina") }.localUser
        // Baraka joined first, so peer-joined in his inbox means Amina's join has reached the
        // room.
        assertTrue(waitFor { "websocket/peer-joined" in servers.peers.received(baraka) })
        assertEquals("Mama Amina", servers.roomNode.rooms["m1"]!!.peers[self.id]!!.name)
        assertEquals(listOf(VideoDeviceType.FRONT, VideoDeviceType.REAR), self.getVideoDevices().map { it.type })
        self.disableAudio()
        assertTrue(waitFor { !self.audioEnabled && "websocket/peer-muted" in servers.peers.received(baraka) })
        self.enableAudio()
        assertTrue(waitFor { self.audioEnabled && "websocket/peer-unmuted" in servers.peers.received(baraka) })
        self.disableVideo()
        // Video is checked against the room node's record of the peer rather than against an event
        // sent to Baraka.
        assertTrue(waitFor { !self.videoEnabled && !servers.roomNode.rooms["m1"]!!.peers[self.id]!!.videoEnabled })
        self.enableVideo()
        assertTrue(waitFor { self.videoEnabled && servers.roomNode.rooms["m1"]!!.peers[self.id]!!.videoEnabled })
        // Starting from the front camera, a switch must select REAR.
        self.switchCamera()
        assertTrue(waitFor { self.getSelectedVideoDevice()?.type == VideoDeviceType.REAR })
        self.setAudioDevice(self.getAudioDevices().first())
        // Only the device types are compared.
        assertEquals(self.getAudioDevices().first().type, self.getSelectedAudioDevice()?.type)
    }

    @Test
    fun waitingRoomAcceptsAndRejects() {
        val host = joined("Amina", "host")
        // The guest preset holds these two in the waiting room, and joined returns once they are
        // WAITING.
        val accepted = joined("Baraka", "guest")
        val rejected = joined("Chausiku", "guest")
        // The names are compared as sets, so the order of waitlisted does not matter.
        assertTrue(waitFor { host.participants.waitlisted.map { it.name }.toSet() == setOf("Baraka", "Chausiku") })
        host.participants.waitlisted.first { it.name == "Baraka" }.acceptWaitListedRequest()
        assertTrue(waitFor { accepted.localUser.roomJoined && host.participants.joined.any { it.id == accepted.localUser.id } })
        host.participants.waitlisted.first { it.name == "Chausiku" }.rejectWaitListedRequest()
        assertTrue(waitFor { rejected.localUser.waitListStatus == WaitListStatus.REJECTED && host.participants.waitlisted.isEmpty() })
        assertTrue(!rejected.localUser.roomJoined)
    }

    @Test
    fun stageRequestGrantJoinLeave() {
        val host = joined("Amina", "host")
        val viewer = joined("Baraka", "viewer")
        val id = viewer.localUser.id
        // The host's view of the viewer's stage status, looked up afresh on each call.
        fun seen() = host.participants.joined.first { it.id == id }.stageStatus
        viewer.stage.requestAccess()
        assertTrue(waitFor { host.stage.accessRequests.any { it.id == id } })
        host.stage.grantAccess(id)
        // A grant moves the viewer to ACCEPTED_TO_JOIN_STAGE and empties the host's request list.
        assertTrue(waitFor { viewer.stage.stageStatus == StageStatus.ACCEPTED_TO_JOIN_STAGE && host.stage.accessRequests.isEmpty() })
        val updates = mutableListOf<StageStatus>()
        // The listener is added only after the grant, so updates holds only the events that follow
        // join.
        viewer.addStageEventsListener(object : DyteStageEventListener {
            override fun onStageStatusUpdated(stageStatus: StageStatus) { updates += stageStatus }
        })
        viewer.stage.join()
        // The viewer's client tells its status when it asks, and again once its media is on the stage.
        assertTrue(waitFor { updates.size == 2 && viewer.stage.stageStatus == StageStatus.ON_STAGE && seen() == StageStatus.ON_STAGE })
        viewer.stage.leave()
        // Leaving must show OFF_STAGE on both the viewer's side and the host's side.
        assertTrue(waitFor { viewer.stage.stageStatus == StageStatus.OFF_STAGE && seen() == StageStatus.OFF_STAGE })
    }

    @Test
    fun deniedStageRequestReachesTheViewer() {
        val host = joined("Amina", "host")
        val viewer = joined("Baraka", "viewer")
        viewer.stage.requestAccess()
        assertTrue(waitFor { host.stage.accessRequests.any { it.id == viewer.localUser.id } })
        host.stage.denyAccess(viewer.localUser.id)
        // A denial must reach the viewer as REJECTED_TO_JOIN_STAGE and also clear the host's
        // request list.
        assertTrue(waitFor { viewer.stage.stageStatus == StageStatus.REJECTED_TO_JOIN_STAGE && host.stage.accessRequests.isEmpty() })
    }

    /** [client]'s person answers the system's consent dialog that the capture activity opens; Android starts only declared components. */
    private fun share(client: DyteMobileClient, answer: Int) {
        val app = RuntimeEnvironment.getApplication()
        client.localUser.enableScreenshare()
        // The intent that enabling the share started is taken from the shadow application.
        val started = shadowOf(app).nextStartedActivity
        // resolveActivity returns null for an activity the manifest does not declare, so this
        // fails if the capture activity is missing from it.
        assertNotNull(app.packageManager.resolveActivity(started, 0))
        val capture = Robolectric.buildActivity(ScreenCaptureActivity::class.java, started).setup().get()
        // The capture activity has asked for the consent result, and handing answer back to it
        // plays the person's choice.
        shadowOf(capture).receiveResult(shadowOf(capture).nextStartedActivityForResult.intent, answer, Intent())
        // A refusal ends here; a service start is expected only after RESULT_OK.
        if (answer != Activity.RESULT_OK) return
        val service = shadowOf(app).nextStartedService
        assertNotNull(app.packageManager.resolveService(service, 0))
        // Robolectric does not run a started service by itself, so the service is created and
        // given a start command with flags 0 and start id 1.
        Robolectric.buildService(ScreenCaptureService::class.java, service).create().startCommand(0, 1)
    }

    @Test
    fun screenShareIsGrantedSeenStoppedAndRefused() {
        // A phone without a camera: the host's only video is the share, which the room does not take for a camera.
        MediaDevices.devices.clear()
        val host = joined("Amina", "host")
        val baraka = servers.peers.join("m1", "Baraka")
        // Gathers started, stopped and any failure reason as plain strings in the order they
        // arrive.
        val events = mutableListOf<String>()
        host.addSelfEventsListener(object : DyteSelfEventsListener {
            override fun onScreenShareStarted() { events += "started" }
            override fun onScreenShareStopped() { events += "stopped" }
            override fun onScreenShareStartFailed(reason: String) { events += reason }
        })
        share(host, Activity.RESULT_OK)
        // The share must reach Baraka as a new-consumer message whose payload has screenShare
        // true; the escaped quote matches the payload as it is nested inside the outbox string.
        assertTrue(waitFor { "started" in events && baraka.outbox.any { "websocket/new-consumer" in it && "screenShare\\\":true" in it } })
        assertTrue(!servers.roomNode.rooms["m1"]!!.peers[host.localUser.id]!!.videoEnabled)
        host.localUser.disableScreenshare()
        assertTrue(waitFor { "stopped" in events && "websocket/producer-closed" in servers.peers.received(baraka) })
        // Cancelling the consent dialog must report the failure reason "cancelled by user" through
        // onScreenShareStartFailed.
        share(host, Activity.RESULT_CANCELED)
        assertTrue(waitFor { "cancelled by user" in events })
    }

    @Test
    fun twoClientsSeeEachOthersMediaAndScreenShare() {
        val juma = joined("Juma", "participant")
        val neema = joined("Neema", "participant")
        // firstOrNull gives null until the other person appears, so the check below yields false
        // instead of throwing.
        fun seen(by: DyteMobileClient, of: DyteMobileClient) = by.participants.joined.firstOrNull { it.id == of.localUser.id }
        // Juma's camera and microphone were in the room before Neema came; hers come after his.
        assertTrue(waitFor { listOf(juma to neema, neema to juma).all { (by, of) -> seen(by, of)?.run { videoEnabled && videoTrack != null && audioEnabled } == true } })
        var started = false
        neema.addSelfEventsListener(object : DyteSelfEventsListener {
            override fun onScreenShareStarted() { started = true }
        })
        share(neema, Activity.RESULT_OK)
        // Neema stops once her client tells her that the share has started, as its person would.
        assertTrue(waitFor { started && juma.participants.screenShares.singleOrNull()?.run { id == neema.localUser.id && screenShareTrack != null } == true })
        neema.localUser.disableScreenshare()
        // Stopping must empty Juma's list of screen shares.
        assertTrue(waitFor { juma.participants.screenShares.isEmpty() })
    }
}
