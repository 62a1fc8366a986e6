/*
 * Handles termination of the media room by asking the controller to rejoin the room.
 */
package io.evbenor.core.controllers

import kotlinx.coroutines.CoroutineScope

internal class MediaRoomTerminationHandler(
    private val controller: HiveController
) {
    suspend operator fun CoroutineScope.invoke() {
        controller.reJoinRoom()
    }
}
