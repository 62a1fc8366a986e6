/*
 * A callable that pushes the controller's current self object to a listener through onUpdate.
 */
package io.evbenor.core.controllers

import io.evbenor.core.listeners.DyteSelfEventsListener

internal class DoInitSelfListener(private val controller: Controller) :
    (DyteSelfEventsListener) -> Unit {
    override fun invoke(it: DyteSelfEventsListener) {
        it.onUpdate(controller.selfController.self)
    }
}
