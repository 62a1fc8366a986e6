package io.evbenor.core.listeners

import io.evbenor.core.feat.DyteWaitlistedParticipant

/**
 * Events related to Waitlist
 *
 * Use this interface to listen for and respond to events
 */
public interface DyteWaitlistEventsListener : ExternalEventListener {
    /**
     * Every callback has an empty default body, so unhandled waitlist events are ignored.
     */
    public fun onWaitListParticipantAccepted(participant: DyteWaitlistedParticipant) { }
    public fun onWaitListParticipantClosed(participant: DyteWaitlistedParticipant) { }
    public fun onWaitListParticipantJoined(participant: DyteWaitlistedParticipant) { }
    public fun onWaitListParticipantRejected(participant: DyteWaitlistedParticipant) { }
}
