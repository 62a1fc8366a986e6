/*
 * Receives inbound meeting events dispatched by the socket event manager.
 */
package io.evbenor.core.socket

import io.evbenor.core.socket.events.payloadmodel.InboundMeetingEvent

interface SocketMessageEventListener {
    suspend fun onMessageEvent(event: InboundMeetingEvent)
}
