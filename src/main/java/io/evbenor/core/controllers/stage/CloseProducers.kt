/*
 * Stateless action that tells the given internal events target to close its producers.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.events.InternalEvents

object CloseProducers: (InternalEvents) -> Unit {
    override fun invoke(it: InternalEvents) {
        it.closeProducers()
    }
}
