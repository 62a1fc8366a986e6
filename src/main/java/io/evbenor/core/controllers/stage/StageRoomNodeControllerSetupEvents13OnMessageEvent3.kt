/*
 * Callback that hands a stage listener the controller's access request list.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteStageEventListener

private class StageRoomNodeControllerSetupEvents13OnMessageEvent3(
    private val controller: StageRoomNodeController,
) : Function1<DyteStageEventListener, Unit> {

    /**
     * The field is read on each call rather than at construction, so every listener gets whatever
     * _accessRequests holds at that moment.
     */
    override fun invoke(listener: DyteStageEventListener) {
        listener.onStageRequestsUpdated(
            controller._accessRequests,
        )
    }
}
