/*
 * Stateless singleton callback that calls onUnpinned on the update listener it receives.
 */
package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteParticipantUpdateListener

internal object UnpinnedNotifier : (DyteParticipantUpdateListener) -> Unit {
    override fun invoke(listener: DyteParticipantUpdateListener): Unit = listener.onUnpinned()
}
