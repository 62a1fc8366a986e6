/*
 * Bridges socket events to the stage controller by launching one coroutine per event on the given
 * scope.
 */
package io.evbenor.core.controllers.stage

import io.evbenor.core.socket.socketservice.SocketServiceEventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StageSocketEventListener(private val scope: CoroutineScope, private val controller: StageSocketServiceController): SocketServiceEventListener {
    override fun onEvent(event: Int, eventId: String, payload: ByteArray?) {
        // onEvent returns before the controller handles the event; eventId is not passed on, and
        // payload may be null.
        scope.launch { controller.handleStageSocketEvent(event, payload) }
    }
}
