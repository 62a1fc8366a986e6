/*
 * Predicate that checks whether a participant's id equals the peer id in the captured event,
 * giving true only for that participant.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.models.DyteJoinedMeetingParticipant
import io.evbenor.core.socket.events.payloadmodel.InboundMeetingEvent
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketWebinarStagePeer

private class StageRoomNodeControllerSetupEvents6OnMessageEventRemovedPeer1(
    private val event: InboundMeetingEvent,
) : Function1<DyteJoinedMeetingParticipant, Boolean> {
    override fun invoke(
        it: DyteJoinedMeetingParticipant,
    ): Boolean {
        // The cast is repeated per participant, and any payload type other than
        // WebSocketWebinarStagePeer throws ClassCastException on the first call.
        return it.id == (event.payload as WebSocketWebinarStagePeer).id
    }
}
