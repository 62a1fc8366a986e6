/*
 * Builds a SocketMessage from an event, a message id and an optional payload, then encodes and
 * sends it. Any exception becomes a Failure that carries the event, the id and the cause.
 */
package io.evbenor.sockrates.client

import message.v1.SocketMessage
import okio.ByteString.Companion.toByteString

internal suspend fun Sockrates.sendEvent(
    event: Int,
    messageId: String,
    payload: ByteArray?
): SockratesResult<Unit, SendFailureReason.Other> {
    return try {
        SocketMessage(
            event,
            messageId,
            payload?.toByteString()
        ).run {
            send(encode(this))
        }

        // Reached only if encoding and sending did not throw.
        SockratesResult.Success(Unit)
    } catch (e: Exception) {
        logger.error("Sockrates: failed to send {event: $event, messageId: $messageId} -> ${e.message}")
        SockratesResult.Failure(
            SendFailureReason.Other(
                event,
                messageId,
                e
            )
        )
    }
}
