/*
 * Reports the captured participant's videoEnabled value to a participant-update listener, reading
 * it at invoke time rather than at construction.
 */
package io.evbenor.core.controllers

import io.evbenor.core.feat.DyteMeetingParticipant
import io.evbenor.core.listeners.DyteParticipantUpdateListener

private class VideoUpdateNotifier(private val participant: DyteMeetingParticipant) :
    (DyteParticipantUpdateListener) -> Unit {
    override fun invoke(it: DyteParticipantUpdateListener) = it.onVideoUpdate(participant.videoEnabled)
}
