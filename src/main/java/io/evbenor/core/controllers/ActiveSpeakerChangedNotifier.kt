/*
 * Listener callback that tells one listener that the participant fixed at construction is now the
 * active speaker.
 */
package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteParticipantEventsListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant

internal class ActiveSpeakerChangedNotifier(
    private val active: DyteJoinedMeetingParticipant
) : (DyteParticipantEventsListener) -> Unit {
    override fun invoke(listener: DyteParticipantEventsListener): Unit = listener.onActiveSpeakerChanged(active)
}
