/*
 * A function object that, each time it is invoked, reads the controller's joinRoom and hands it to
 * the listener's onRoomJoined.
 */
package io.evbenor.core.controllers

import io.evbenor.core.events.InternalEvents

internal class RoomJoinedEmitter(val controller: RoomNodeController) :
    Function1<InternalEvents, Unit> {
    override fun invoke(listener: InternalEvents) {
        listener.onRoomJoined(controller.joinRoom)
    }
}
