/*
 * Stateless callback that calls onRemovedFromStage, the same listener call that
 * RemovedFromStageNotifier makes.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteStageEventListener

object SelfRemovedFromStageNotifier: (DyteStageEventListener) -> Unit {
    override fun invoke(it: DyteStageEventListener) {
        it.onRemovedFromStage()
    }
}
