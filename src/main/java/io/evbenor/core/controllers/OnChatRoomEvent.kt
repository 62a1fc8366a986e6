/*
 * Passes a chat-room event code and its raw payload, unchanged, to the controller's socket-service
 * event handler.
 */
package io.evbenor.core.controllers

internal suspend fun ParticipantController.onChatRoomEvent(event: Int, payload: ByteArray) {
    handleSocketServiceEvent(event, payload)
}
