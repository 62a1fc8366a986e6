/*
 * Declares callbacks for stage access and presenting: joining or leaving the stage, present
 * requests and their outcomes, and pending requests. Each has an empty default body, so
 * implementers override only what they need.
 */
package io.evbenor.core.listeners

import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.models.DyteJoinedMeetingParticipant

/**
 * Events related to staging
 *
 * Use this interface to listen for and respond to events
 */
public interface DyteStageEventListener : ExternalEventListener {
    public fun onAddedToStage() { }
    public fun onParticipantRemovedFromStage(participant: DyteJoinedMeetingParticipant) { }
    public fun onParticipantStartedPresenting(participant: DyteJoinedMeetingParticipant) { }
    public fun onParticipantStoppedPresenting(participant: DyteJoinedMeetingParticipant) { }
    /**
     * The replacement keeps the same participant argument, so an automatic rewrite needs no other
     * change.
     */
    @Deprecated(
        "use onParticipantStartedPresenting() instead",
        ReplaceWith("onParticipantStartedPresenting(participant)")
    )
    public fun onPresentRequestAccepted(participant: DyteJoinedMeetingParticipant) { }
    public fun onPresentRequestAdded(participant: DyteJoinedMeetingParticipant) { }
    public fun onPresentRequestClosed(participant: DyteJoinedMeetingParticipant) { }
    public fun onPresentRequestReceived() { }
    public fun onPresentRequestRejected(participant: DyteJoinedMeetingParticipant) { }
    public fun onPresentRequestWithdrawn(participant: DyteJoinedMeetingParticipant) { }
    public fun onRemovedFromStage() { }
    public fun onStageRequestsUpdated(accessRequests: List<DyteJoinedMeetingParticipant>) { }
    /**
     * Shares its signature and default body with DyteSelfEventsListener's deprecated method, so
     * implementing both requires an explicit override.
     */
    public fun onStageStatusUpdated(stageStatus: StageStatus) { }
}
