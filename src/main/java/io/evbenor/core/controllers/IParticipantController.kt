/*
 * Manages meeting participants. This covers the full participant list, grid paging,
 * per-participant video and screen-share views, update listeners and room join and room state
 * messages. A mutable set of active hive grid peer ids is refreshed through suspending calls whose
 * force flag defaults to false. Stage changes go through updatePeerStageStatus, whose result pairs
 * the previous stage status with the updated peer.
 */
package io.evbenor.core.controllers

import io.evbenor.core.VideoView
import io.evbenor.core.feat.DyteMeetingParticipant
import io.evbenor.core.listeners.DyteParticipantUpdateListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant
import io.evbenor.core.models.DyteParticipant
import io.evbenor.core.socket.events.payloadmodel.outbound.WebSocketJoinRoomModel
import io.evbenor.core.socket.events.payloadmodel.outbound.WebSocketRoomStateModel
import io.evbenor.webrtc.VideoStreamTrack

interface IParticipantController {
    var currentActiveGridParticipantsHive: Set<String>
    val allParticipants: List<DyteParticipant>

    /**
     * Because force defaults to false, a call with no arguments takes the non-forced path.
     */
    suspend fun refreshGridParticipantsHive(force: Boolean = false)

    suspend fun updateActiveParticipantsHiveNode(peerIds: List<String>, force: Boolean = false)

    suspend fun setPage(newPageNumber: Int)

    /**
     * This call does not suspend and is annotated to throw InterruptedException, so Java callers
     * must handle that checked exception. The nullable result allows for the case where no updated
     * peer is returned.
     */
    @Throws(InterruptedException::class)
    fun updatePeerStageStatus(
        peerId: String,
        updatedStageStatus: StageStatus,
    ): UpdatePeerStageStatusResult?

    fun getScreenShareView(it: DyteJoinedMeetingParticipant): VideoView?
    val currentPageNumber: Int
    fun getVideoView(it: DyteJoinedMeetingParticipant): VideoView?
    val gridPagesInfo: GridInfo
    fun onSelectedPeersDiff(peersWithPriorities: List<PeerWithPriority>)
    fun addParticipantUpdateListener(
        dyteMeetingParticipant: DyteMeetingParticipant,
        dyteParticipantUpdateListener: DyteParticipantUpdateListener
    )

    fun removeParticipantUpdateListener(
        dyteMeetingParticipant: DyteMeetingParticipant,
        dyteParticipantUpdateListener: DyteParticipantUpdateListener
    )

    fun removeParticipantUpdateListeners(dyteMeetingParticipant: DyteMeetingParticipant)

    fun onParticipantVideoUnmuted(
        participant: DyteJoinedMeetingParticipant,
        videoTrack: VideoStreamTrack
    )

    fun onParticipantVideoMuted(participant: DyteJoinedMeetingParticipant)

    fun onPeerScreenShareStarted(participant: DyteJoinedMeetingParticipant)

    fun onPeerScreenSharedEnded(participant: DyteJoinedMeetingParticipant)

    fun handleRoomJoined(webSocketJoinRoomModel: WebSocketJoinRoomModel)

    fun handleRoomState(webSocketRoomStateModel: WebSocketRoomStateModel)

    suspend fun handleSocketServiceRoomJoined()

    suspend fun broadcastMessage(type: String, data: Map<String, Any>)

    /**
     * refresh defaults to false, the same as the force flags above.
     */
    fun updateActiveParticipantsWithPriorities(
        peersWithPriority: List<PeerWithPriority>,
        refresh: Boolean = false
    )


    /**
     * Keeps the stage status from before the update so callers can compare it with the peer's new
     * state.
     */
    data class UpdatePeerStageStatusResult(
        val oldStageStatus: StageStatus,
        val updatedPeer: DyteJoinedMeetingParticipant
    )
}
