/*
 * Predicate that matches the joined participant whose id equals the peer id carried in an inbound
 * meeting event's payload.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.models.DyteJoinedMeetingParticipant
import io.evbenor.core.socket.events.payloadmodel.InboundMeetingEvent
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketWebinarRequestToJoinPeerAdded

private class SetupEventsJoinedPeerFilter(private val event: InboundMeetingEvent) :
    (DyteJoinedMeetingParticipant) -> Boolean {
    override fun invoke(participant: DyteJoinedMeetingParticipant): Boolean {
        // The cast runs on every call, so an event whose payload is not
        // WebSocketWebinarRequestToJoinPeerAdded throws ClassCastException rather than returning
        // false.
        return participant.id == (event.payload as WebSocketWebinarRequestToJoinPeerAdded).id
    }
}
