/*
 * Carries the room state in the join-room payload: whether this user is waitlisted, the current,
 * waitlisted and stage-requesting peers, the start time, the pinned peer and the stage status.
 */
package io.evbenor.core.socket.events.payloadmodel.outbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketMeetingPeerUser
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketStageStatus
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts JSON that leaves any of them out; encoding
 * leaves out default values unless the Json instance enables encodeDefaults.
 */
@Serializable
data class WebSocketJoinRoomModel(
    val waitlisted: Boolean = false,
    val peers: List<WebSocketMeetingPeerUser> = listOf(),
    val waitlistedPeers: List<WebSocketWaitlistedPeer> = listOf(),
    val requestToJoinPeersList: List<WebSocketJoinStageRequestedPeer> = listOf(),
    val startedAt: String? = null,
    val pinnedPeerId: String? = null,
    val stageStatus: WebSocketStageStatus = WebSocketStageStatus.OFF_STAGE,
) : BasePayloadModel()
