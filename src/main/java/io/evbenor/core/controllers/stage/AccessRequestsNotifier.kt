/*
 * Reads the controller's accessRequests at each call, not at construction, and hands them to the
 * given stage listener's onStageRequestsUpdated.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteStageEventListener

class AccessRequestsNotifier(private val controller: StageSocketServiceController): (DyteStageEventListener) -> Unit {
    override fun invoke(it: DyteStageEventListener) {
        it.onStageRequestsUpdated(controller.accessRequests)
    }
}
