/*
 * A socket listener that, on any inbound event, disables the local participant's audio and then
 * video through the self controller. It ignores the event's contents.
 */
package io.evbenor.core.controllers

import io.evbenor.core.socket.SocketMessageEventListener
import io.evbenor.core.socket.events.payloadmodel.InboundMeetingEvent

class DisableMediaListener(private val controller: RoomNodeController) :
    SocketMessageEventListener {
    override suspend fun onMessageEvent(inboundMeetingEvent: InboundMeetingEvent) {
        controller.controllerContainer.selfController.disableAudio()
        controller.controllerContainer.selfController.disableVideo()
    }
}
