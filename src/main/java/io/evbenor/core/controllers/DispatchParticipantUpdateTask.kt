package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteParticipantUpdateListener
import kotlinx.coroutines.CoroutineScope

// Coroutine body that hands a single listener to the update callback.
internal class DispatchParticipantUpdateTask(
    private val updateCallback: (DyteParticipantUpdateListener) -> Unit,
    private val listener: DyteParticipantUpdateListener
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope parameter is never used, and the callback runs once per launch on whatever
     * dispatcher the caller chose.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        updateCallback.invoke(listener)
    }
}
