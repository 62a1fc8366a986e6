/*
 * Handles a peer leaving by having the controller's hive utilities clean up the consumers held for
 * that participant id.
 */
package io.evbenor.core.controllers

import kotlinx.coroutines.CoroutineScope

internal class PeerLeaveBroadcastHandler(
    private val controller: HiveController,
    private val participantId: String
) {
    suspend operator fun CoroutineScope.invoke() {
        controller.hiveUtils.cleanupConsumers(participantId)
    }
}
