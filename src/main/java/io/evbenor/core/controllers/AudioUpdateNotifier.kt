/*
 * Update-listener callback that passes the participant's audioEnabled value to onAudioUpdate.
 */
package io.evbenor.core.controllers

import io.evbenor.core.feat.DyteMeetingParticipant
import io.evbenor.core.listeners.DyteParticipantUpdateListener

internal class AudioUpdateNotifier(
    private val participant: DyteMeetingParticipant
) : (DyteParticipantUpdateListener) -> Unit {
    /**
     * The value is read when the callback runs, not at construction.
     */
    override fun invoke(listener: DyteParticipantUpdateListener): Unit =
        listener.onAudioUpdate(participant.audioEnabled)
}
