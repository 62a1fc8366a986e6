/*
 * Hands the controller's _accessRequests to a stage listener's onStageRequestsUpdated, read when
 * invoked so each listener gets the value current at that moment.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteStageEventListener

private class SetupEventsAccessRequestsUpdated(
    private val controller: StageRoomNodeController
) : (DyteStageEventListener) -> Unit {
    override fun invoke(listener: DyteStageEventListener) {
        listener.onStageRequestsUpdated(
            controller._accessRequests
        )
    }
}
