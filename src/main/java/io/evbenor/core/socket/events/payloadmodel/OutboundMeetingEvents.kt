package io.evbenor.core.socket.events.payloadmodel

// Events
enum class OutboundMeetingEvents(val eventName: String) {
    SEND_MESSAGE("event://send-message"),
}
