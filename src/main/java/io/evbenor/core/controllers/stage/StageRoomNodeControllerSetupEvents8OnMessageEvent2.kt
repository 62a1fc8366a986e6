/*
 * Callback that reports the controller's own stage status to a stage listener.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteStageEventListener

/** For self */
private class StageRoomNodeControllerSetupEvents8OnMessageEvent2(
    private val controller: StageRoomNodeController,
) : Function1<DyteStageEventListener, Unit> {

    /**
     * self.stageStatus is read on each call, so every listener gets the status held at that
     * moment.
     */
    override fun invoke(listener: DyteStageEventListener) {
        listener.onStageStatusUpdated(
            controller.self.stageStatus,
        )
    }
}
