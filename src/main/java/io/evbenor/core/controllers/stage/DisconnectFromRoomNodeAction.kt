/*
 * Stateless action that calls disconnectFromRoomNode on whichever internal events handler it is
 * applied to.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.events.InternalEvents

object DisconnectFromRoomNodeAction: (InternalEvents) -> Unit {
    override fun invoke(it: InternalEvents) {
        it.disconnectFromRoomNode()
    }
}
