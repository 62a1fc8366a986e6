/*
 * Reads the controller's self stage status at call time and passes it to onStageStatusUpdated on a
 * self events listener.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteSelfEventsListener

class SelfStageStatusNotifier(private val controller: StageRoomNodeController): (DyteSelfEventsListener) -> Unit {
    override fun invoke(it: DyteSelfEventsListener) {
        it.onStageStatusUpdated(controller.self.stageStatus)
    }
}
