/*
 * Sends host moderation commands (kick, mute, pin, unpin) to the room node over a socket and turns
 * each outcome into a Result. Each public method builds a small JSON payload, calls sendPacket,
 * then hands the reply to evaluate, which maps any failure to a DyteError carrying that action's
 * code. Only the two kick methods also update local room state through roomSocketHandler, and only
 * after the packet succeeded. Only kickAll checks selfHostPermissions first.
 */
package io.evbenor.core.host

import io.evbenor.core.DyteError
import io.evbenor.core.HostControlErrorCodes
import io.evbenor.core.Result
import io.evbenor.core.network.info.HostPermissions
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.room.RoomSocketHandler
import io.evbenor.core.socket.IRoomNodeSocketService
import io.evbenor.core.socket.events.OutboundMeetingEventType
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * All three constructor values are held for the controller's lifetime; selfHostPermissions is read
 * only by kickAll.
 */
internal class HostRoomNodeController(
    private val selfHostPermissions: HostPermissions,
    private val socketController: IRoomNodeSocketService,
    private val roomSocketHandler: RoomSocketHandler,
): IHostController {

    /**
     * Any exception from building, sending or the local kick is caught, logged and returned as a
     * Kick_Peer failure carrying the exception message.
     */
    override suspend fun kickPeer(peerId: String): Result<Unit, DyteError> {
        DyteLogger.info("DyteParticipant::kickPeer::$peerId")
        return try {
            val data: JsonElement = buildJsonObject {
                put("id", peerId)
            }
            val result = socketController.sendPacket(
                eventType = OutboundMeetingEventType.KICK_PEER,
                payload = data
            )
            // Returning here leaves the try early, so roomSocketHandler.kickPeer runs only when
            // sendPacket succeeded.
            when (val failure = evaluate(result, DyteError(HostControlErrorCodes.Kick_Peer))) {
                is Result.Failure -> return failure
                else -> {}
            }
            // If this local removal throws, the catch below returns Failure even though the packet
            // was already sent.
            roomSocketHandler.kickPeer(peerId)
            Result.Success(Unit)
        } catch (e: Exception) {
            DyteLogger.error("DyteParticipant::kickPeer::failed", e)
            Result.Failure(
                DyteError(
                    HostControlErrorCodes.Kick_Peer,
                    "DyteParticipant::kick_peer_failed::${e.message}"
                )
            )
        }
    }

    override suspend fun kickAll(): Result<Unit, DyteError> {
        DyteLogger.info("DyteParticipants::kickAll")
        // The check comes before any network traffic, so a host without canKickParticipant gets a
        // Kick_All failure and nothing is sent.
        if (!selfHostPermissions.canKickParticipant) {
            DyteLogger.error("HostController::kickAll::self not permitted")
            return Result.Failure(
                DyteError(
                    HostControlErrorCodes.Kick_All,
                    "Unauthorized: User does not have permission to kick peers."
                )
            )
        }
        return try {
            val result = socketController.sendPacket(
                OutboundMeetingEventType.KICK_ALL,
                null
            )
            when (val failure = evaluate(result, DyteError(HostControlErrorCodes.Kick_All))) {
                is Result.Failure -> return failure
                else -> {}
            }
            // Reached only after evaluate reports success, mirroring the server-side kick in local
            // state.
            roomSocketHandler.kickAll()
            Result.Success(Unit)
        } catch (e: Exception) {
            DyteLogger.error("DyteParticipant::kickAll::failed", e)
            Result.Failure(
                DyteError(
                    HostControlErrorCodes.Kick_Peer,
                    "DyteParticipants::kick_all_failed:${e.message}"
                )
            )
        }
    }

    /**
     * A null allowUnmute becomes JsonNull, so the body is {"allowUnMute": null}; true gives
     * {"allowUnMute": true}. Unlike the kick methods, exceptions from sendPacket are not caught
     * and reach the caller.
     */
    override suspend fun muteAllAudio(allowUnmute: Boolean?): Result<Unit, DyteError> {
        DyteLogger.info("DyteHost::muteAllAudio::")
        val data = JsonObject(
            mapOf("allowUnMute" to JsonPrimitive(allowUnmute))
        )
        val result = socketController.sendPacket(
            eventType = OutboundMeetingEventType.MUTE_ALL_AUDIO,
            payload = data,
        )
        return evaluate(result, DyteError(HostControlErrorCodes.Mute_All_Audio))
    }

    override suspend fun muteAllVideo(): Result<Unit, DyteError> {
        DyteLogger.info("DyteHost::muteAllVideo::")
        val result = socketController.sendPacket(OutboundMeetingEventType.MUTE_ALL_VIDEO, null)
        return evaluate(result, DyteError(HostControlErrorCodes.Mute_All_Video))
    }

    /**
     * The per-peer mute and pin methods share one shape: body {"id": peerId}, one sendPacket call,
     * then evaluate with the action's own code; none of them change local state.
     */
    override suspend fun muteAudio(peerId: String): Result<Unit, DyteError> {
        DyteLogger.info("DyteHost::muteAudio::$peerId")
        val data = JsonObject(mapOf("id" to JsonPrimitive(peerId)))
        val result = socketController.sendPacket(
            eventType = OutboundMeetingEventType.MUTE_PEER_AUDIO,
            payload = data,
        )
        return evaluate(result, DyteError(HostControlErrorCodes.Mute_Audio))
    }

    override suspend fun muteVideo(peerId: String): Result<Unit, DyteError> {
        DyteLogger.info("DyteHost::muteVideo::$peerId")
        val data = JsonObject(mapOf("id" to JsonPrimitive(peerId)))
        val result = socketController.sendPacket(
            eventType = OutboundMeetingEventType.MUTE_PEER_VIDEO,
            payload = data,
        )
        return evaluate(result, DyteError(HostControlErrorCodes.Mute_Video))
    }

    override suspend fun pinPeer(peerId: String): Result<Unit, DyteError> {
        DyteLogger.info("DyteHost::pinPeer::$peerId")
        val data = JsonObject(mapOf("id" to JsonPrimitive(peerId)))
        val result = socketController.sendPacket(
            eventType = OutboundMeetingEventType.PIN_PARTICIPANT,
            payload = data,
        )
        return evaluate(result, DyteError(HostControlErrorCodes.Pin_Peer))
    }

    override suspend fun unpinPeer(): Result<Unit, DyteError> {
        DyteLogger.info("DyteHost::unpinPeer::")
        // Unpinning is a pin request with a null id
        val data = JsonObject(mapOf("id" to JsonPrimitive(null as String?)))
        val result = socketController.sendPacket(
            eventType = OutboundMeetingEventType.PIN_PARTICIPANT,
            payload = data,
        )
        return evaluate(result, DyteError(HostControlErrorCodes.Unpin_Peer))
    }

    /**
     * The success payload String is dropped, and any failure is replaced by localError, so the
     * server's own error detail never reaches callers.
     */
    private fun evaluate(
        result: Result<String, DyteError>,
        localError: DyteError
    ): Result<Unit, DyteError> {
        return when (result) {
            is Result.Failure -> Result.Failure(localError)
            is Result.Success<*> -> Result.Success(Unit)
        }
    }
}
