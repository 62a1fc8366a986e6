/*
 * Wraps a failed-join callback so it can run as a suspend operator on a coroutine scope.
 */
package io.evbenor.core.controllers

import kotlinx.coroutines.CoroutineScope

internal class RoomJoinedFailedCallbackRunner(
    private val onRoomJoinedFailedCallback: () -> Unit
) {
    suspend operator fun CoroutineScope.invoke() {
        onRoomJoinedFailedCallback()
    }
}
