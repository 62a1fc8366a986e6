/*
 * Stateless singleton that calls onScreenShareStarted on each participant-update listener it
 * receives.
 */
package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteParticipantUpdateListener

private object ScreenShareStartedUpdateNotifier : (DyteParticipantUpdateListener) -> Unit {
    override fun invoke(it: DyteParticipantUpdateListener) {
        it.onScreenShareStarted()
    }
}
