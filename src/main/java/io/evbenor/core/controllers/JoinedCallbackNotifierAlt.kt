/*
 * Wraps a room-joined callback as a suspending function of a coroutine scope. Invoking it simply
 * calls the callback.
 */
package io.evbenor.core.controllers

import kotlinx.coroutines.CoroutineScope

internal class JoinedCallbackNotifierAlt(
    private val onRoomJoinedCallback: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        onRoomJoinedCallback()
    }
}
