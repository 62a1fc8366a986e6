/*
 * Reading loop that pulls frames from the session's incoming channel and routes each one by frame
 * type to a Sockrates handler. It runs until the scope is cancelled, a close frame arrives or
 * reading fails.
 */
package io.evbenor.sockrates.client

import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.websocket.Frame
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.readIncomingMessages(
    wsSession: DefaultClientWebSocketSession,
    sockrates: Sockrates,
    wsListener: SockratesWSListener?
) {
    try {
        while (isActive) {
            // Suspends until a frame arrives, and throws if the channel has been closed, which the
            // outer catch handles.
            val frame = wsSession.incoming.receive()

            try {
                when (frame) {
                    is Frame.Binary -> sockrates.handleBinaryFrame(frame, wsListener)
                    is Frame.Text -> sockrates.handleTextFrame(frame, wsListener)
                    is Frame.Close -> {
                        sockrates.handleCloseFrame(frame, wsListener)
                        // After a close frame no further frames are read.
                        break
                    }

                    else -> sockrates.logger.warn("Sockrates: other unknown frame received -> $frame")
                }
            } catch (e: IOException) {
                // A decoding IOException is reported but keeps the loop running, so one bad frame
                // does not stop reading.
                sockrates.logger.error("Sockrates: error while decoding message -> ${e.message}")
                wsListener?.onError(sockrates, e)
            }
        }

    } catch (e: CancellationException) {
        // Rethrown so that cancellation propagates instead of being reported as a socket error.
        throw e
    } catch (e: Exception) {
        sockrates.logger.error("Sockrates: error while reading socket -> ${e.message}")

        sockrates.onExceptionWhileReadingSocket(e, wsListener)
    }
}
