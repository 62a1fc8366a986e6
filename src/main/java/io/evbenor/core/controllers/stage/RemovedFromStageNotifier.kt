/*
 * Stateless callback that calls onRemovedFromStage on the given stage event listener, passing no
 * participant.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteStageEventListener

object RemovedFromStageNotifier: (DyteStageEventListener) -> Unit {
    override fun invoke(it: DyteStageEventListener) {
        it.onRemovedFromStage()
    }
}
