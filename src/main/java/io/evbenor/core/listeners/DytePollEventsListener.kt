package io.evbenor.core.listeners

import io.evbenor.core.feat.DytePollMessage

/**
 * Events related to polls.
 *
 * Use this interface to listen for and respond to events
 */
public interface DytePollEventsListener : ExternalEventListener {
    /**
     * Default bodies are empty, so overriding one poll event leaves the other a no-op.
     */
    public fun onNewPoll(poll: DytePollMessage) { }
    public fun onPollUpdates(pollMessages: List<DytePollMessage>) { }
}
