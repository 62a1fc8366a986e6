/*
 * Declares callbacks about the local participant, such as devices, media toggles, permissions,
 * screen sharing and wait-list state. Every method has an empty default body, so implementers
 * override only the events they need.
 */
package io.evbenor.core.listeners

import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.models.DyteSelfParticipant
import io.evbenor.core.models.DyteVideoDevice
import io.evbenor.core.models.WaitListStatus

/**
 * Events related to self
 *
 * Use this interface to listen for and respond to events
 */
public interface DyteSelfEventsListener : ExternalEventListener {
    public fun onAudioDevicesUpdated() { }
    public fun onAudioUpdate(audioEnabled: Boolean) { }
    public fun onMeetingRoomJoinedWithoutCameraPermission() { }
    public fun onMeetingRoomJoinedWithoutMicPermission() { }
    public fun onProximityChanged(isNear: Boolean) { }
    public fun onRemovedFromMeeting() { }
    public fun onRoomMessage(type: String, payload: Map<String, *>) { }

    /**
     * Callers omitting the argument pass "unknown"; overrides inherit this default and cannot
     * redeclare it.
     */
    public fun onScreenShareStartFailed(reason: String = "unknown") { }
    public fun onScreenShareStarted() { }
    public fun onScreenShareStopped() { }
    /**
     * DyteStageEventListener has the same signature with a default body, so a class implementing
     * both must override it.
     */
    @Deprecated("Please use DyteStageEventListener.onStageStatusUpdated()", replaceWith = ReplaceWith(""))
    public fun onStageStatusUpdated(stageStatus: StageStatus) { }
    public fun onUpdate(participant: DyteSelfParticipant) { }
    public fun onVideoDeviceChanged(videoDevice: DyteVideoDevice) { }
    public fun onVideoUpdate(videoEnabled: Boolean) { }
    public fun onWaitListStatusUpdate(waitListStatus: WaitListStatus) { }
}
