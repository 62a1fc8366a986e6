/*
 * A suspending lambda that invokes the stored room-joined callback and ignores the coroutine scope
 * it receives.
 */
package io.evbenor.core.controllers

import kotlinx.coroutines.CoroutineScope

internal class JoinedCallbackNotifier(
    private val onRoomJoinedCallback: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        onRoomJoinedCallback()
    }
}
