/*
 * Handles an inbound socket event by connecting media production through the room controller, then
 * possibly asking the server to unmute local audio. The event payload itself is never read.
 */
package io.evbenor.core.controllers

import io.evbenor.core.socket.events.OutboundMeetingEventType
import io.evbenor.core.socket.events.payloadmodel.InboundMeetingEvent
import io.evbenor.core.socket.SocketMessageEventListener

class ConnectMediaAndUnmuteListener(private val controller: RoomNodeController) :
    SocketMessageEventListener {
    override suspend fun onMessageEvent(inboundMeetingEvent: InboundMeetingEvent) {
        controller.connectToMediaProduction()
        // The unmute message, sent with a null payload, goes out only after media production is
        // connected, only when self audio is enabled, and only when getIsHive returns false.
        if (controller.controllerContainer.selfController.selfParticipant.audioEnabled
            && !controller.controllerContainer.metaController.getIsHive()
        ) {
            controller.controllerContainer.roomNodeSocketService.sendMessage(
                OutboundMeetingEventType.UN_MUTE_SELF_AUDIO, null
            )
        }
    }
}
