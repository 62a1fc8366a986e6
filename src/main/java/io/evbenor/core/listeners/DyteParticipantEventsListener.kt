/*
 * Participant-level callbacks for media toggles, joins and leaves, pins, active speaker, screen
 * shares and whole-room snapshots. Every method has an empty default body, so implementers
 * override selectively.
 */
package io.evbenor.core.listeners

import io.evbenor.core.feat.DyteMeetingParticipant
import io.evbenor.core.models.DyteJoinedMeetingParticipant
import io.evbenor.core.models.DyteParticipant
import io.evbenor.core.models.DyteRoomParticipants

interface DyteParticipantEventsListener : ExternalEventListener {
    /**
     * Gives the new audio state together with the affected participant, so the flag need not be
     * read back from the participant.
     */
    fun onAudioUpdate(
        audioEnabled: Boolean,
        participant: DyteMeetingParticipant,
    ) {
    }

    /**
     * Delivers the whole DyteRoomParticipants object rather than one changed participant.
     */
    fun onUpdate(participants: DyteRoomParticipants) {}

    fun onVideoUpdate(
        videoEnabled: Boolean,
        participant: DyteMeetingParticipant,
    ) {
    }

    fun onParticipantJoin(participant: DyteJoinedMeetingParticipant) {}

    fun onParticipantLeave(participant: DyteJoinedMeetingParticipant) {}

    fun onParticipantPinned(participant: DyteJoinedMeetingParticipant) {}

    fun onParticipantUnpinned(participant: DyteJoinedMeetingParticipant) {}

    fun onActiveSpeakerChanged(participant: DyteJoinedMeetingParticipant) {}

    fun onScreenShareEnded(participant: DyteJoinedMeetingParticipant) {}

    fun onScreenShareStarted(participant: DyteJoinedMeetingParticipant) {}

    /**
     * Takes no argument, unlike the screen share start and end callbacks above.
     */
    fun onScreenSharesUpdated() {}

    fun onNoActiveSpeaker() {}

    /**
     * Uses the DyteParticipant type, while the active list below uses
     * DyteJoinedMeetingParticipant.
     */
    fun onAllParticipantsUpdated(allParticipants: List<DyteParticipant>) {}

    fun onActiveParticipantsChanged(active: List<DyteJoinedMeetingParticipant>) {}
}
