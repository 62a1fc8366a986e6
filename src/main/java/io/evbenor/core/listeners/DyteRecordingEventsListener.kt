package io.evbenor.core.listeners

import io.evbenor.core.controllers.DyteRecordingState

/**
 * Events related to recording
 *
 * Use this interface to listen for and respond to events
 */
public interface DyteRecordingEventsListener : ExternalEventListener {
    /**
     * The three error callbacks carry the exception; without an override it is dropped silently.
     */
    public fun onMeetingRecordingEnded() { }
    public fun onMeetingRecordingPauseError(e: Exception) { }
    public fun onMeetingRecordingResumeError(e: Exception) { }
    public fun onMeetingRecordingStarted() { }
    public fun onMeetingRecordingStateUpdated(state: DyteRecordingState) { }
    public fun onMeetingRecordingStopError(e: Exception) { }
}
