/*
 * Stateless singleton callback that calls onNoActiveSpeaker on each listener it is applied to.
 */
package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteParticipantEventsListener

internal object NoActiveSpeakerNotifier : (DyteParticipantEventsListener) -> Unit {
    override fun invoke(listener: DyteParticipantEventsListener): Unit = listener.onNoActiveSpeaker()
}
