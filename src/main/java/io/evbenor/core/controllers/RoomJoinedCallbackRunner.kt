/*
 * Wraps a room-joined callback so it can run as a suspend operator on a coroutine scope.
 */
package io.evbenor.core.controllers

import kotlinx.coroutines.CoroutineScope

internal class RoomJoinedCallbackRunner(
    private val onRoomJoinedCallback: () -> Unit
) {
    suspend operator fun CoroutineScope.invoke() {
        onRoomJoinedCallback()
    }
}
