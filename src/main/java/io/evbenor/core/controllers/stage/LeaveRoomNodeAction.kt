/*
 * Stateless action that calls disconnectFromRoomNode, the same call that
 * DisconnectFromRoomNodeAction makes.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.events.InternalEvents

object LeaveRoomNodeAction: (InternalEvents) -> Unit {
    override fun invoke(it: InternalEvents) {
        it.disconnectFromRoomNode()
    }
}
