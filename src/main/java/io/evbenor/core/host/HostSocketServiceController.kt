/*
 * Carries out host moderation actions (kicking, muting and pinning) by turning each into calls on
 * the media room controller and room socket handler, or into a protobuf request over the socket
 * service. Kick operations go through the media room first and notify the room socket handler only
 * after that succeeds. Mute operations build a request with exactly one of audio or video set,
 * send it with requestResponse, and count only a decoded status of "success" as success. Pinning
 * uses a one-way send, so its outcome reflects only whether encoding or sending threw. Failures
 * caught here are returned as Result.Failure values rather than rethrown.
 */
package io.evbenor.core.host

import io.evbenor.core.DyteError
import io.evbenor.core.HostControlErrorCodes
import io.evbenor.core.Result
import io.evbenor.core.controllers.IRoomNodeController
import io.evbenor.core.network.info.HostPermissions
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.room.RoomSocketHandler
import io.evbenor.core.socket.socketservice.ISockratesSocketService
import io.evbenor.core.socket.socketservice.SocketServiceUtils
import io.evbenor.webrtc.MediaStreamTrackKind
import media.edge.GlobalPeerPinningRequest
import media.edge.HostMediaControlForAllPeerRequest
import media.edge.HostMediaControlForAllPeerResponse
import media.edge.HostMediaControlForPeerRequest
import media.edge.HostMediaControlForPeerResponse

/**
 * selfHostPermissions is read only by kickAll; the other operations go straight to the controllers
 * or socket service.
 */
class HostSocketServiceController(
    private val selfHostPermissions: HostPermissions,
    private val socketService: ISockratesSocketService,
    private val mediaRoomController: IRoomNodeController,
    private val roomSocketHandler: RoomSocketHandler,
) : IHostController {
    private val logger = DyteLogger

    /**
     * Removes the peer from the media room first. The room socket handler is told only when that
     * call returns true, so a false result leaves the socket-side room untouched. An exception
     * from either call becomes a Kick_Peer failure whose message carries the exception text.
     */
    override suspend fun kickPeer(peerId: String): Result<Unit, DyteError> {
        logger.info("DyteParticipant::kickPeer::$peerId")
        return try {
            val kicked = mediaRoomController.kickPeer(peerId)
            if (!kicked) {
                logger.error("HostController::kickPeer::failed to kick peer $peerId from media room")
                return Result.Failure(
                    DyteError(
                        code = HostControlErrorCodes.Kick_Peer,
                        message = "failed to kick peer $peerId",
                    ),
                )
            }
            roomSocketHandler.kickPeer(peerId)
            Result.Success(Unit)
        } catch (e: Exception) {
            logger.error("DyteParticipant::kickPeer::failed", e = e)
            Result.Failure(
                DyteError(
                    code = HostControlErrorCodes.Kick_Peer,
                    message = "DyteParticipant::kick_peer_failed::${e.message}",
                ),
            )
        }
    }

    override suspend fun kickAll(): Result<Unit, DyteError> {
        logger.info("DyteParticipants::kickAll")
        // The local canKickParticipant flag is checked before any network work. If it is false,
        // the call fails at once with Kick_All, and neither the media room controller nor the room
        // socket handler is called.
        if (!selfHostPermissions.canKickParticipant) {
            logger.error("HostController::kickAll::self not permitted")
            return Result.Failure(
                DyteError(
                    code = HostControlErrorCodes.Kick_All,
                    message = "Unauthorized: User does not have permission to kick peers.",
                ),
            )
        }

        return try {
            // Same two-step order as kickPeer: the media room is kicked first, and
            // roomSocketHandler.kickAll runs only after this returns true.
            val kicked = mediaRoomController.kickAll()
            if (!kicked) {
                logger.error("HostController::kickAll::failed to kick all from media room")
                return Result.Failure(
                    DyteError(
                        code = HostControlErrorCodes.Kick_All,
                        message = "failed to kick all participants",
                    ),
                )
            }
            roomSocketHandler.kickAll()
            Result.Success(Unit)
        } catch (e: Exception) {
            logger.error("DyteParticipants::kickAll::failed", e = e)
            Result.Failure(
                DyteError(
                    code = HostControlErrorCodes.Kick_All,
                    message = "DyteParticipants::kick_all_failed:${e.message}",
                ),
            )
        }
    }

    /**
     * Delegates to hostControlForAll with Audio. A false from there maps to a Mute_All_Audio error
     * with no message, whether it came from a non-success status, a null reply or a caught
     * exception.
     */
    override suspend fun muteAllAudio(allowUnmute: Boolean?): Result<Unit, DyteError> {
        DyteLogger.info("DyteHost::muteAllAudio::")
        val kind = MediaStreamTrackKind.Audio
        val muteAllSuccess = hostControlForAll(kind)
        if (muteAllSuccess) {
            return Result.Success(Unit)
        }
        return Result.Failure(
            DyteError(HostControlErrorCodes.Mute_All_Audio),
        )
    }

    /**
     * Same path as muteAllAudio, but with kind Video, so the request carries audio=false and
     * video=true.
     */
    override suspend fun muteAllVideo(): Result<Unit, DyteError> {
        DyteLogger.info("DyteHost::muteAllVideo::")
        val kind = MediaStreamTrackKind.Video
        val muteAllSuccess = hostControlForAll(kind)
        if (muteAllSuccess) {
            return Result.Success(Unit)
        }
        return Result.Failure(
            DyteError(HostControlErrorCodes.Mute_All_Video),
        )
    }

    /**
     * Mutes one peer's audio through hostControlForPeer. Any false result, including a swallowed
     * exception, becomes a Mute_Audio failure.
     */
    override suspend fun muteAudio(peerId: String): Result<Unit, DyteError> {
        DyteLogger.info("DyteHost::muteAudio::$peerId")
        val kind = MediaStreamTrackKind.Audio
        val muteSuccess = hostControlForPeer(peerId, kind)
        if (muteSuccess) {
            return Result.Success(Unit)
        }
        return Result.Failure(
            DyteError(HostControlErrorCodes.Mute_Audio),
        )
    }

    override suspend fun muteVideo(peerId: String): Result<Unit, DyteError> {
        DyteLogger.info("DyteHost::muteVideo::$peerId")
        val kind = MediaStreamTrackKind.Video
        val muteSuccess = hostControlForPeer(peerId, kind)
        if (muteSuccess) {
            return Result.Success(Unit)
        }
        return Result.Failure(
            DyteError(HostControlErrorCodes.Mute_Video),
        )
    }

    /**
     * Success here means only that the pin message was handed to send without throwing, since
     * pinPeerInternal reads no reply.
     */
    override suspend fun pinPeer(peerId: String): Result<Unit, DyteError> {
        DyteLogger.info("DyteHost::pinPeer::$peerId")
        val pinSuccess = pinPeerInternal(peerId)
        if (pinSuccess) {
            return Result.Success(Unit)
        }
        return Result.Failure(
            DyteError(HostControlErrorCodes.Pin_Peer),
        )
    }

    override suspend fun unpinPeer(): Result<Unit, DyteError> {
        DyteLogger.info("DyteHost::unpinPeer::")
        // Pinning an empty peer id clears the global pin
        val pinSuccess = pinPeerInternal("")
        if (pinSuccess) {
            return Result.Success(Unit)
        }
        return Result.Failure(
            DyteError(HostControlErrorCodes.Unpin_Peer),
        )
    }

    /**
     * The audio and video flags are derived from the single kind, so one request never sets both.
     * For example, Audio gives audio=true and video=false. lock is always false. success starts
     * false, so a null reply or any exception returns false.
     */
    private suspend fun hostControlForAll(kind: MediaStreamTrackKind): Boolean {
        var success = false
        DyteLogger.info("DyteHost::hostControlForAll::kind::${kind.name}")
        try {
            val request = HostMediaControlForAllPeerRequest(
                audio = kind == MediaStreamTrackKind.Audio,
                video = kind == MediaStreamTrackKind.Video,
                lock = false,
            )
            val event = SocketServiceUtils.MediaEvent.HOST_CONTROL_ALL_PEERS
            val responseBytes =
                socketService.requestResponse(
                    event.id,
                    HostMediaControlForAllPeerRequest.ADAPTER.encode(request),
                )
            // A null reply counts as failure. Only a decoded status exactly equal to "success"
            // sets success to true.
            if (responseBytes != null) {
                val hostControlForAllPeerResponse = HostMediaControlForAllPeerResponse.ADAPTER.decode(responseBytes)
                success = hostControlForAllPeerResponse.status == "success"
            }
        } catch (ex: Exception) {
            DyteLogger.error("HostSocketService::host_control_for_all_failed::", e = ex)
        }
        return success
    }

    /**
     * Same shape as hostControlForAll, but aimed at one peerId and sent on the HOST_CONTROL_PEER
     * event.
     */
    private suspend fun hostControlForPeer(
        peerId: String,
        kind: MediaStreamTrackKind,
    ): Boolean {
        var success = false
        DyteLogger.info("DyteHost::hostControlForPeer::kind::${kind.name}::$peerId")

        try {
            val request = HostMediaControlForPeerRequest(
                peerId = peerId,
                audio = kind == MediaStreamTrackKind.Audio,
                video = kind == MediaStreamTrackKind.Video,
                lock = false,
            )

            val event = SocketServiceUtils.MediaEvent.HOST_CONTROL_PEER
            // The ?.let block skips decoding when requestResponse returns null, which leaves
            // success false. A decode error is caught below and also leaves it false.
            socketService.requestResponse(
                event.id,
                HostMediaControlForPeerRequest.ADAPTER.encode(request),
            )?.let {
                val response = HostMediaControlForPeerResponse.ADAPTER.decode(it)
                success = response.status == "success"
            }
        } catch (ex: Exception) {
            DyteLogger.error("HostSocketService::host_control_for_peer_failed::", ex)
        }

        return success
    }

    /**
     * Starts from true, unlike the mute helpers, because no reply is read back from send. Only an
     * exception thrown while encoding or sending turns the result false.
     */
    private suspend fun pinPeerInternal(peerId: String): Boolean {
        var success = true

        try {
            val pinRequest = GlobalPeerPinningRequest(
                participant_id = peerId,
            )
            val event = SocketServiceUtils.MediaEvent.GLOBAL_PIN_PEER
            val pinRequestBytes = GlobalPeerPinningRequest.ADAPTER.encode(pinRequest)
            // The return value of send is not inspected, so the caller learns nothing about
            // whether the pin took effect remotely.
            socketService.send(
                event.id,
                pinRequestBytes,
            )
        } catch (ex: Exception) {
            DyteLogger.error(
                "HostSocketService::pin_peer_failed::",
                ex,
            )
            success = false
        }

        return success
    }
}
