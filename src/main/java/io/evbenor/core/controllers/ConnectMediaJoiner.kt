/*
 * A suspending lambda that calls the controller's joinRoom. The passed coroutine scope is unused.
 */
package io.evbenor.core.controllers

import kotlinx.coroutines.CoroutineScope

internal class ConnectMediaJoiner(private val controller: RoomNodeController) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        controller.joinRoom()
    }
}
