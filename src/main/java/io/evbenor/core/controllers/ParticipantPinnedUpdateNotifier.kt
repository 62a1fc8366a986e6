/*
 * Stateless singleton callback that calls onPinned on the update listener it receives.
 */
package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteParticipantUpdateListener

internal object ParticipantPinnedUpdateNotifier : (DyteParticipantUpdateListener) -> Unit {
    override fun invoke(listener: DyteParticipantUpdateListener): Unit = listener.onPinned()
}
