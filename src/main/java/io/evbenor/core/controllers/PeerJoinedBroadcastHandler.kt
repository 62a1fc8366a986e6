/*
 * Decodes a peer-joined broadcast and, when it concerns another peer, adds that peer to the
 * participant list and refreshes the grid. The work runs as a suspend extension on a coroutine
 * scope. Nothing happens until the room is joined, and decoding or controller failures are logged
 * and swallowed.
 */
package io.evbenor.core.controllers

import io.evbenor.core.socket.events.payloadmodel.inbound.MeetingPeerFlags
import io.evbenor.core.socket.events.payloadmodel.inbound.MeetingPeerMetadata
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketMeetingPeerUser
import kotlinx.coroutines.CoroutineScope
import media.edge.PeerJoinBroadcastResponse

internal class PeerJoinedBroadcastHandler(
    private val controller: HiveController,
    private val payload: ByteArray?,
) {
    suspend operator fun CoroutineScope.invoke() {
        controller.logger.info("HiveDebug: Peer Joined Broadcast")

        // Broadcasts that arrive before this client has joined the room are dropped.
        if (!controller.roomJoined)
            return

        try {
            // A null payload throws at the !! and, like a decode failure, ends in the catch below.
            val peerJoinedResponse = PeerJoinBroadcastResponse.ADAPTER.decode(payload!!)
            val participant = peerJoinedResponse.participant
            if (participant == null)
                return

            controller.logger.info(
                "HiveController: Got peer joined with Id: " + participant.peer_id
            )
            // Skips the broadcast of this client's own join, so it is never added as a remote
            // participant.
            if (controller.peerId != participant.peer_id) {
                // Metadata, flags and video state are not read from the broadcast, so defaults are
                // used, and a missing user id becomes an empty string.
                val participantMetadata = MeetingPeerMetadata("", "")
                val participantFlags = MeetingPeerFlags()
                val meetingPeerUser = WebSocketMeetingPeerUser(
                    id = participant.peer_id,
                    userId = participant?.user_id ?: "",
                    name = participant.display_name,
                    flags = participantFlags,
                    participantMetadata = participantMetadata,
                    videoEnabled = false
                )

                controller.controllerContainer.participantController.onPeerJoined(meetingPeerUser)
                // The grid is refreshed only after the peer has been registered.
                controller.controllerContainer.participantController.refreshGridParticipantsHive()
            }
        } catch (e: Exception) {
            // Only this message is logged at info level, without the exception itself.
            controller.logger.info(
                "HiveController: Error in peer joined broadcast"
            )
        }
    }
}
