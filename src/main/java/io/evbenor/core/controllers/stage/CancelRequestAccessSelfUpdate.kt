/*
 * Tells one self-events listener the controller's current self stage status, read at call time
 * rather than at construction.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteSelfEventsListener

private class CancelRequestAccessSelfUpdate(
    private val controller: StageRoomNodeController
) : (DyteSelfEventsListener) -> Unit {
    override fun invoke(listener: DyteSelfEventsListener) {
        listener.onStageStatusUpdated(controller.self.stageStatus)
    }
}
