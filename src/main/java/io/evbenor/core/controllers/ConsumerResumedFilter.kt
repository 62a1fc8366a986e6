/*
 * Predicate that selects joined participants whose id equals the id of a consumer-resumed socket
 * payload, read again on each call.
 */
package io.evbenor.core.controllers

import io.evbenor.core.models.DyteJoinedMeetingParticipant
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketConsumerResumedModel

private class ConsumerResumedFilter(
    private val consumerResumedModel: WebSocketConsumerResumedModel
) : (DyteJoinedMeetingParticipant) -> Boolean {
    override fun invoke(it: DyteJoinedMeetingParticipant): Boolean = it.id == consumerResumedModel.id
}
