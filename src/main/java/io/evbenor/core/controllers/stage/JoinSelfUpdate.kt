/*
 * Reports the controller's self stage status to a self-events listener, reading the status anew on
 * each call.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteSelfEventsListener

private class JoinSelfUpdate(private val controller: StageRoomNodeController) :
    (DyteSelfEventsListener) -> Unit {
    override fun invoke(listener: DyteSelfEventsListener) {
        listener.onStageStatusUpdated(controller.self.stageStatus)
    }
}
