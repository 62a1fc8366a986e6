/*
 * Pairs an inbound event kind with the payload it carries.
 */
package io.evbenor.core.socket.events.payloadmodel

import io.evbenor.core.socket.events.InboundMeetingEventType

data class InboundMeetingEvent(
    val eventType: InboundMeetingEventType,
    val payload: BasePayloadModel
)
