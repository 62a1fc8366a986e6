/*
 * Turns a raw socket reply string into a typed InboundMeetingEvent.
 */
package io.evbenor.core.socket

import io.evbenor.core.socket.events.payloadmodel.InboundMeetingEvent

interface ISocketMessageResponseParser {
    fun parseResponse(response: String): InboundMeetingEvent
}
