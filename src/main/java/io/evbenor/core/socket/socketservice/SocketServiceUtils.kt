/*
 * Computes and names the integer event ids that the socket service uses to key its messages.
 * generateSocketEventId packs a base into the high 16 bits and a slug into the low 16 bits. The
 * two enums hold ready ids for room and media-hub events, mostly read from the generated Events
 * list. Their id fields are plain Ints, the form ISockratesSocketService takes as its event
 * argument.
 */
package io.evbenor.core.socket.socketservice

import draretor.Events

/**
 * Event ids of the socket service. An id is (base shl 16) + slug: base 0 is the room, 1 chat,
 * 2 plugins, 3 polls, 4 chat channels and 256 the media hub. The room and media ids the SDK uses
 * are named here after the service's own event list (draretor.Events).
 */
object SocketServiceUtils {
    /**
     * For example, base 2 and slug 100 give 131072 + 100 = 131172, and base 256 and slug 1 give
     * 16777217. A slug must stay below 65536, or it spills into the next base: base 0 with slug
     * 65536 equals base 1 with slug 0. Bases above 32767 push the result past Int's positive
     * range.
     */
    fun generateSocketEventId(base: Int, slug: Int): Int = (base shl 16) + slug

    /**
     * Each id is the value of the named Events entry, read when the enum is first used, so
     * renumbering in the service's list carries over here without edits.
     */
    enum class RoomEvent(val id: Int) {
        GET_PEER_INFO(Events.socketHub_roomMessge_getPeerInfo.value),
        GET_ROOM_PEERS_INFO(Events.socketHub_roomMessge_getRoomPeersInfo.value),
        JOIN_ROOM(Events.socketHub_roomMessge_joinRoom.value),
        GET_ROOM_INFO(Events.socketHub_roomMessge_getRoomInfo.value),
        /**
         * STARTED, STOPPED and ERRORED are the livestreaming events, despite their short names.
         */
        STARTED(Events.socketHub_roomMessge_livestreamingStarted.value),
        STOPPED(Events.socketHub_roomMessge_livestreamingStopped.value),
        ERRORED(Events.socketHub_roomMessge_livestreamingErrored.value),
        GET_STAGE_PEERS(Events.socketHub_roomMessge_getStagePeers.value),
        GET_STAGE_REQUESTS(Events.socketHub_roomMessge_getStageRequests.value),
        REQUEST_STAGE_ACCESS(Events.socketHub_roomMessge_requestStageAccess.value),
        CANCEL_STAGE_REQUEST(Events.socketHub_roomMessge_cancelStageRequest.value),
        /**
         * The enum names here differ from their entries: GRANT_STAGE_REQUEST reads
         * grantStageAccess and DENY_STAGE_REQUEST reads denyStageAccess.
         */
        GRANT_STAGE_REQUEST(Events.socketHub_roomMessge_grantStageAccess.value),
        DENY_STAGE_REQUEST(Events.socketHub_roomMessge_denyStageAccess.value),
        /**
         * ROOM_PEER_COUNT reads the room count broadcast entry.
         */
        ROOM_PEER_COUNT(Events.socketHub_roomMessge_roomCountBroadcast.value),
        JOIN_STAGE(Events.socketHub_roomMessge_joinStage.value),
        LEAVE_STAGE(Events.socketHub_roomMessge_leaveStage.value),
        GET_ALL_ADDED_PARTICIPANTS(Events.socketHub_roomMessge_getAllAddedParticipants.value),
        BROADCAST_TO_ROOM(Events.socketHub_roomMessge_broadcastToRoom.value),
        KICK(Events.socketHub_roomMessge_kick.value),
        KICK_ALL(Events.socketHub_roomMessge_kickAll.value),
        GET_WAITING_ROOM_REQUESTS(Events.socketHub_roomMessage_getWaitingRoomRequests.value),
        ACCEPT_WAITING_ROOM_REQUESTS(Events.socketHub_roomMessage_acceptWaitingRoomRequests.value),
        WAITING_ROOM_REQUEST_ACCEPTED(Events.socketHub_roomMessage_waitingRoomRequestAccepted.value),
        DENY_WAITING_ROOM_REQUESTS(Events.socketHub_roomMessage_denyWaitingRoomRequests.value),
        /**
         * REJECTED reads the waitingRoomRequestDenied entry.
         */
        WAITING_ROOM_REQUEST_REJECTED(Events.socketHub_roomMessage_waitingRoomRequestDenied.value),
        /**
         * PEER_STAGE_STATUS_UPDATE reads peerStatusUpdate.
         */
        PEER_STAGE_STATUS_UPDATE(Events.socketHub_roomMessage_peerStatusUpdate.value),
        RECORDING_STARTED(Events.socketHub_roomMessage_recordingStarted.value),
        RECORDING_STOPPED(Events.socketHub_roomMessage_recordingStopped.value),
        RECORDING_PAUSED(Events.socketHub_roomMessage_recordingPaused.value),

        // Not in the service's list: the next free room slug.
        GET_ROOM_STAGE_STATE(generateSocketEventId(0, 43)),
    }

    /**
     * Media-hub ids are read from the mediaHub entries of Events. JOIN_ROOM and KICK_ALL also
     * exist in RoomEvent, reading different entries, so always use the class-qualified name.
     */
    enum class MediaEvent(val id: Int) {
        CREATE_WEBRTC_TRANSPORT(Events.mediaHub_mediaMesage_createWebRTCTransport.value),
        PRODUCE(Events.mediaHub_mediaMesage_produce.value),
        CONSUME(Events.mediaHub_mediaMesage_consume.value),
        TOGGLE_PRODUCER(Events.mediaHub_mediaMesage_toggleProducer.value),
        TOGGLE_CONSUMER(Events.mediaHub_mediaMesage_toggleConsumer.value),
        CLOSE_PRODUCER(Events.mediaHub_mediaMesage_closeProducer.value),
        CLOSE_CONSUMER(Events.mediaHub_mediaMesage_closeConsumer.value),
        /**
         * Not the same id as RoomEvent.JOIN_ROOM, because it reads the media hub's joinRoom entry.
         */
        JOIN_ROOM(Events.mediaHub_mediaMesage_joinRoom.value),
        LEAVE_ROOM(Events.mediaHub_mediaMesage_leaveRoom.value),
        SELECTED_PEER(Events.mediaHub_mediaMesage_selectedPeer.value),
        GLOBAL_PIN_PEER(Events.mediaHub_mediaMesage_globalPinPeer.value),
        SELF_JOIN_COMPLETE(Events.mediaHub_mediaMesage_selfJoinComplete.value),
        PEER_JOINED_BROADCAST(Events.mediaHub_mediaMesage_peerJoinedBroadcast.value),
        PEER_LEAVE_BROADCAST(Events.mediaHub_mediaMesage_peerLeaveBroadcast.value),
        PEER_PRODUCER_CREATE_BROADCAST(Events.mediaHub_mediaMesage_peerProducerCreateBroadcast.value),
        PEER_PRODUCER_TOGGLE_BROADCAST(Events.mediaHub_mediaMesage_peerProducerToggleBroadcast.value),
        PEER_PRODUCER_CLOSE_BROADCAST(Events.mediaHub_mediaMesage_peerProducerCloseBroadcast.value),
        GLOBAL_PEER_PIN_BROADCAST(Events.mediaHub_mediaMesage_globalPeerPinBroadcast.value),
        RECORDING_STARTED_BROADCAST(Events.mediaHub_mediaMesage_recordingStartedBroadcast.value),
        RECORDING_STOPPED_BROADCAST(Events.mediaHub_mediaMesage_recordingStoppedBroadcast.value),
        PEER_DISPLAY_NAME_EDIT_BROADCAST(Events.mediaHub_mediaMesage_peerDisplayNameEditBroadcast.value),
        SELECTED_PEER_DIFF(Events.mediaHub_mediaMesage_selectedPeerDiff.value),
        RENEGOTIATE_SESSION_DESCRIPTION(Events.mediaHub_mediaMesage_renegotiateSessionDescription.value),
        ERROR_RESPONSE(Events.mediaHub_mediaMesage_errorResponse.value),
        KICK_PEER(Events.mediaHub_mediaMesage_kickPeer.value),
        /**
         * Reads the media hub's kickAll entry, not the room's.
         */
        KICK_ALL(Events.mediaHub_mediaMesage_kickAll.value),
        CHANGE_DISPLAY_NAME(Events.mediaHub_mediaMesage_changeDisplayName.value),
        HOST_CONTROL_PEER(Events.mediaHub_mediaMesage_hostControlPeer.value),
        HOST_CONTROL_ALL_PEERS(Events.mediaHub_mediaMesage_hostControlAllPeers.value),
    }
}
