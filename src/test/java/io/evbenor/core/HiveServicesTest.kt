/*
 * Robolectric tests of chat, polls, plugins, recording and stage for a meeting on the Hive media
 * path. Meeting "h1" is marked as Hive before each test, and each test joins several clients
 * through the joined helper. One client acts, and waitFor polls until every affected client shows
 * the result. Messages are compared by text, and only text messages count.
 */
package io.evbenor.core

import io.evbenor.core.chat.models.ChatChannel
import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.feat.DyteTextMessage
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The meeting SDK's socket-service chat, polls, plugins, recording and stage on the Hive media path. */
@RunWith(RobolectricTestRunner::class)
class HiveServicesTest : MeetingTestBase() {
    @Before
    fun hiveMeeting() {
        // Runs after the base class has started servers, as superclass @Before methods run first.
        servers.api.hiveMeetings += "h1"
    }

    /** A client of meeting "h1", whose media takes the Hive path, with [preset], initialised and joined. */
    private fun joined(name: String, preset: String, token: String = servers.token("h1", name, preset)): DyteMobileClient {
        val client = initialised(token)
        var result: Boolean? = null
        client.joinRoom({ result = true }, { result = false })
        // Fails the test unless the join succeeded within waitFor's limit, so callers always get a
        // joined client.
        assertTrue(waitFor { result != null } && result == true)
        return client
    }

    /**
     * The safe cast skips messages that are not text messages.
     */
    private fun DyteMobileClient.has(text: String) = chat.messages.any { (it as? DyteTextMessage)?.message == text }

    @Test
    fun chatToTheRoomAndToOnePeer() {
        val host = joined("Amina", "host")
        val baraka = joined("Baraka", "participant")
        val chausiku = joined("Chausiku", "participant")
        host.chat.sendTextMessage("Habari")
        assertTrue(waitFor { listOf(host, baraka, chausiku).all { it.has("Habari") } })
        // The recipient list limits the message to one peer: the sender and that peer must both
        // hold it.
        host.chat.sendTextMessage("Siri", listOf(baraka.localUser.id))
        assertTrue(waitFor { host.has("Siri") && baraka.has("Siri") })
        // Checked once, right after the message reached its two receivers.
        assertTrue(!chausiku.has("Siri"))
    }

    @Test
    fun chatChannelIsCreatedSentToAndListed() {
        val amina = joined("Amina", "chat")
        val baraka = joined("Baraka", "chat")
        val dalilaToken = servers.token("h1", "Dalila", "chat")
        var created: ChatChannel? = null
        // The member list mixes a joined client's userId with the server-side id of a participant
        // who has not yet joined. The callback's second argument is ignored.
        amina.chat.createChannel("Wazee", listOf(baraka.localUser.userId, servers.participant(dalilaToken)!!.id), null, ChatChannel.ChannelVisibility.PRIVATE, false) { c, _ -> created = c }
        // Each joined member's channel list must be exactly the one new channel.
        assertTrue(waitFor { created != null && listOf(amina, baraka).all { c -> c.chat.channels.map { it.id } == listOf(created!!.id) } })
        amina.chat.sendTextMessageToChannel(created!!.id, "Karibu")
        assertTrue(waitFor { (baraka.chat.channels.first().latestMessage as? DyteTextMessage)?.message == "Karibu" })
        // A member who joins later finds the channel listed, and its messages.
        val dalila = joined("Dalila", "chat", dalilaToken)
        assertTrue(waitFor { dalila.chat.channels.map { it.id } == listOf(created!!.id) })
        var page: List<String?>? = null
        // The returned page is mapped to texts, with null for non-text messages, and must equal
        // exactly the one message sent.
        dalila.chat.getMessages(0, 10, 0, false, created!!.id) { result, _ -> page = result?.messages?.map { (it as? DyteTextMessage)?.message } }
        assertTrue(waitFor { page == listOf("Karibu") })
    }

    @Test
    fun pollIsCreatedAndVoted() {
        val host = joined("Amina", "host")
        val guest = joined("Baraka", "participant")
        host.polls.create("Chai au kahawa?", listOf("Chai", "Kahawa"), false, true)
        assertTrue(waitFor { guest.polls.getPolls().isNotEmpty() })
        val poll = guest.polls.getPolls().first()
        // The poll was created with its last flag true and must arrive at the guest with hideVotes
        // set.
        assertTrue(poll.hideVotes)
        guest.polls.vote(poll, poll.options[1])
        // A vote for the second option must show on the host as counts [0, 1].
        assertTrue(waitFor { host.polls.getPolls().firstOrNull()?.options?.map { it.count } == listOf(0, 1) })
    }

    @Test
    fun pluginIsListedAndActivated() {
        val host = joined("Amina", "host")
        val whiteboard = host.plugins.getAll().first { it.name == "Whiteboard" }
        whiteboard.activate()
        assertTrue(waitFor { host.plugins.getActive().map { it.id } == listOf(whiteboard.id) })
        val guest = joined("Baraka", "participant")
        // This guest joins after activation, so it must learn of the active plugin while joining
        // rather than from the activation event.
        assertTrue(waitFor { guest.plugins.getActive().map { it.id } == listOf(whiteboard.id) })
        whiteboard.deactivate()
        assertTrue(waitFor { host.plugins.getActive().isEmpty() })
    }

    @Test
    fun recordingStartsAndStops() {
        val host = joined("Amina", "host")
        val guest = joined("Baraka", "participant")
        host.recording.start()
        // States are compared by enum name on both clients.
        assertTrue(waitFor { listOf(host, guest).all { it.recording.recordingState.name == "RECORDING" } })
        host.recording.stop()
        assertTrue(waitFor { listOf(host, guest).all { it.recording.recordingState.name == "IDLE" } })
    }

    @Test
    fun viewerRequestsTheStageAndJoinsIt() {
        val host = joined("Amina", "host")
        val viewer = joined("Baraka", "viewer")
        val id = viewer.localUser.id
        viewer.stage.requestAccess()
        assertTrue(waitFor { host.stage.accessRequests.any { it.id == id } })
        host.stage.grantAccess(id)
        // Granting must both move the viewer to ACCEPTED_TO_JOIN_STAGE and clear the host's
        // request list.
        assertTrue(waitFor { viewer.stage.stageStatus == StageStatus.ACCEPTED_TO_JOIN_STAGE && host.stage.accessRequests.isEmpty() })
        viewer.stage.join()
        assertTrue(waitFor { viewer.stage.stageStatus == StageStatus.ON_STAGE && host.participants.joined.first { it.id == id }.stageStatus == StageStatus.ON_STAGE })
    }
}
