/*
 * Stateless singleton that invokes onScreenShareEnded on whichever participant-update listener it
 * is applied to.
 */
package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteParticipantUpdateListener

private object ScreenShareEndedUpdateNotifier : (DyteParticipantUpdateListener) -> Unit {
    override fun invoke(it: DyteParticipantUpdateListener) {
        it.onScreenShareEnded()
    }
}
