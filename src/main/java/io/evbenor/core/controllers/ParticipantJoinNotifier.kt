/*
 * Listener callback that reports the participant fixed at construction as joined, by calling
 * onParticipantJoin on the given listener.
 */
package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteParticipantEventsListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant

internal class ParticipantJoinNotifier(
    private val participant: DyteJoinedMeetingParticipant
) : (DyteParticipantEventsListener) -> Unit {
    override fun invoke(listener: DyteParticipantEventsListener): Unit = listener.onParticipantJoin(participant)
}
