package io.evbenor.core.waitingroom

import io.evbenor.core.feat.DyteWaitlistedParticipant

/**
 * Controller for the host side of the waiting room. Accept and reject take the participant object
 * itself, while the socket layer works on lists of user IDs.
 */
interface IWaitlistController {

    /**
     * Holds the list of waitlisted participants.
     * @return [List] of waitlisted participants
     */
    val waitlistedParticipants: List<DyteWaitlistedParticipant>

    /**
     * Accepts a waitlisted participant.
     *
     * @param dyteMeetingParticipant the waitlisted participant to accept
     */
    suspend fun acceptWaitlistedRequest(dyteMeetingParticipant: DyteWaitlistedParticipant)

    /**
     * Accepts all waiting requests.
     */
    suspend fun acceptAllWaitingRequests()

    /**
     * Rejects a single waiting request.
     *
     * @param dyteMeetingParticipant the waitlisted participant to reject
     */
    suspend fun rejectWaitlistedRequest(dyteMeetingParticipant: DyteWaitlistedParticipant)
}
