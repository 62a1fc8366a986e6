/*
 * Passes the controller's _accessRequests, read when invoked rather than when built, to
 * onStageRequestsUpdated on the given stage event listener.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteStageEventListener

class StageRequestsUpdatedNotifier(private val controller: StageRoomNodeController): (DyteStageEventListener) -> Unit {
    override fun invoke(it: DyteStageEventListener) {
        it.onStageRequestsUpdated(controller._accessRequests)
    }
}
