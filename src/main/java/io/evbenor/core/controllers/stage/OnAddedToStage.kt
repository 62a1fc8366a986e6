/*
 * Stateless callback that invokes onAddedToStage on each stage event listener it is applied to.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.listeners.DyteStageEventListener

object OnAddedToStage: (DyteStageEventListener) -> Unit {
    override fun invoke(it: DyteStageEventListener) {
        it.onAddedToStage()
    }
}
