/*
 * Runs the meeting client's init, join, leave and media controls against meeting h1, which the API
 * fixture is told before each test to serve over the Hive media path. join turns the client's
 * success and failure callbacks into a Boolean that the test waits for. media reads the hub
 * fixture's record of one peer's producers in room h1. Tests drive both the client and fixture
 * peers, checking every change on both sides: the client's participant state and what the hub or
 * the other peers received.
 */
package io.evbenor.core

import draretor.Events
import io.evbenor.core.network.info.DyteMediaRoomType
import io.evbenor.core.models.DyteMeetingInfoV2
import media.ProducerKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The meeting SDK's jobs on the Hive media path: meeting "h1" takes the socket service's media hub. */
@RunWith(RobolectricTestRunner::class)
class HiveJobsTest : MeetingTestBase() {
    @Before
    fun hiveMeeting() {
        // This runs after the base class's @Before methods, and before any client is created.
        servers.api.hiveMeetings += "h1"
    }

    private fun join(client: DyteMobileClient): Boolean? {
        var result: Boolean? = null
        // result stays null until one callback fires, becoming true on success and false on
        // failure.
        client.joinRoom({ result = true }, { result = false })
        waitFor { result != null }
        return result
    }

    /**
     * Returns null when the hub holds no entry for the peer in h1, which is how leaving and
     * kicking are checked.
     */
    private fun media(peerId: String) = servers.hive.rooms["h1"]?.get(peerId)

    @Test
    fun initJoinAndLeaveTheMediaHub() {
        val host = initialised(servers.token("h1", "Amina", "host"))
        assertEquals(DyteMediaRoomType.HIVE, host.localUser.mediaRoomType)
        // The hub pins nobody: the join goes through with an empty pinned list.
        assertEquals(true, join(host))
        assertTrue(host.localUser.roomJoined && media(host.localUser.id)!!.producers.isNotEmpty())
        var left = false
        host.leaveRoom({ left = true }, {})
        // Leaving must both fire the success callback and remove the peer's entry from the hub.
        assertTrue(waitFor { left && media(host.localUser.id) == null })
    }

    @Test
    fun refusedTokensFailInitAndJoin() {
        var failed = false
        // A malformed token makes init call its failure callback.
        client().init(DyteMeetingInfoV2("not-a-token", baseUrl = servers.baseUrl), {}, { failed = true })
        assertTrue(waitFor { failed })
        // A participant removed after init is refused by the API while its media room is set up; the caller is told.
        val token = servers.token("h1", "Baraka", "participant")
        val client = initialised(token)
        // The participant is removed on the server after a successful init, so only the join can
        // fail.
        servers.participants.remove(servers.participant(token)!!.id)
        assertEquals(false, join(client))
    }

    @Test
    fun refusedProduceOrTransportFailsTheJoin() {
        val hub = servers.socketService
        // Answering the produce request with a null payload makes the join report false, and the
        // next client meets the same for the WebRTC transport request.
        hub.on(Events.mediaHub_mediaMesage_produce) { peer, message -> hub.reply(peer, message, null) }
        assertEquals(false, join(initialised(servers.token("h1", "Amina", "host"))))
        hub.on(Events.mediaHub_mediaMesage_createWebRTCTransport) { peer, message -> hub.reply(peer, message, null) }
        assertEquals(false, join(initialised(servers.token("h1", "Baraka", "host"))))
    }

    @Test
    fun localMediaPeersAndHostControls() {
        val host = initialised(servers.token("h1", "Amina", "host"))
        assertEquals(true, join(host))
        val self = host.localUser
        val baraka = servers.hivePeers.join("h1", "Baraka")
        assertTrue(waitFor { host.participants.joined.any { it.id == baraka.peerId } })
        fun mic() = media(self.id)!!.producers.values.first { it.kind == ProducerKind.AUDIO }
        // Counts how many times the peer received an event, so each broadcast can be checked as
        // one more than before.
        fun seen(event: Events) = servers.hivePeers.received(baraka).count { it == event.value }
        self.disableAudio()
        // Muting pauses the microphone producer and broadcasts one toggle, and unmuting resumes it
        // and brings the count to two.
        assertTrue(waitFor { !self.audioEnabled && mic().pause && seen(Events.mediaHub_mediaMesage_peerProducerToggleBroadcast) == 1 })
        self.enableAudio()
        assertTrue(waitFor { self.audioEnabled && !mic().pause && seen(Events.mediaHub_mediaMesage_peerProducerToggleBroadcast) == 2 })
        self.disableVideo()
        // Turning video off broadcasts a close rather than a toggle, and turning it on again must
        // produce a new video producer.
        assertTrue(waitFor { !self.videoEnabled && seen(Events.mediaHub_mediaMesage_peerProducerCloseBroadcast) == 1 })
        self.enableVideo()
        assertTrue(waitFor { self.videoEnabled && media(self.id)!!.producers.values.any { it.kind == ProducerKind.VIDEO } })
        // Baraka's microphone goes off and on, then the host mutes it and kicks Baraka.
        val micOfBaraka = servers.hivePeers.produceAudio(baraka)
        val seenBaraka = host.participants.joined.first { it.id == baraka.peerId }
        // A toggle of true makes the client show the peer's audio as off, and false shows it on
        // again.
        servers.hivePeers.toggle(baraka, micOfBaraka, true)
        assertTrue(waitFor { !seenBaraka.audioEnabled })
        servers.hivePeers.toggle(baraka, micOfBaraka, false)
        assertTrue(waitFor { seenBaraka.audioEnabled })
        seenBaraka.disableAudio()
        // The host's mute must pause the peer's producer on the hub, not only clear the client's
        // flag.
        assertTrue(waitFor { media(baraka.peerId)!!.producers[micOfBaraka]!!.pause && !seenBaraka.audioEnabled })
        seenBaraka.kick()
        // A kick removes both the peer's hub entry and its participant, and the next line checks
        // that the peer received the kick event.
        assertTrue(waitFor { media(baraka.peerId) == null && host.participants.joined.none { it.id == baraka.peerId } })
        assertTrue(waitFor { Events.socketHub_roomMessge_kick.value in servers.hivePeers.received(baraka) })
        val dalila = servers.hivePeers.join("h1", "Dalila")
        assertTrue(waitFor { host.participants.joined.any { it.id == dalila.peerId } })
        servers.hivePeers.leave(dalila)
        assertTrue(waitFor { host.participants.joined.none { it.id == dalila.peerId } })
    }

    /** Two clients with microphone and camera on: each consumes the other's media through the hub's negotiation channel, and sees it go off. */
    @Test
    fun eachClientSeesTheOthersVideo() {
        val host = initialised(servers.token("h1", "Amina", "host"))
        assertEquals(true, join(host))
        val otieno = initialised(servers.token("h1", "Otieno", "participant"))
        assertEquals(true, join(otieno))
        // The == true check turns a participant that is not yet listed, which gives null, into
        // false, and video, a video track and audio must all be on.
        fun DyteMobileClient.sees(other: DyteMobileClient) =
            participants.joined.firstOrNull { it.id == other.localUser.id }?.let { it.videoEnabled && it.videoTrack != null && it.audioEnabled } == true
        assertTrue(waitFor { host.sees(otieno) && otieno.sees(host) })
        otieno.localUser.disableVideo(); otieno.localUser.disableAudio()
        // Turning both off must show in the other client as video and audio disabled.
        assertTrue(waitFor { host.participants.joined.first { it.id == otieno.localUser.id }.let { !it.videoEnabled && !it.audioEnabled } })
    }
}
