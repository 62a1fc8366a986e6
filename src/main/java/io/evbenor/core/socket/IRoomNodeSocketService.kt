/*
 * Defines the contract for the room-node socket. It covers lifecycle calls (connect, disconnect,
 * clear, refreshUrl), several ways to send an outbound event, and registering connection and
 * per-event message listeners. The send variants differ in what they give back: the raw reply
 * string, a parsed payload, a Result holding success or error, or nothing.
 */
package io.evbenor.core.socket

import io.evbenor.core.DyteError
import io.evbenor.core.Result
import io.evbenor.core.socket.events.InboundMeetingEventType
import io.evbenor.core.socket.events.OutboundMeetingEventType
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

interface IRoomNodeSocketService {

    suspend fun connect()
    fun disconnect()
    fun clear()
    suspend fun sendMessage(eventType: OutboundMeetingEventType, payload: JsonElement?): String
    // sends a raw payload without an event type and waits for the reply
    suspend fun sendMessageSyncGeneric(payload: JsonObject): String
    suspend fun <T>sendMessageParsed(eventType: OutboundMeetingEventType, payload: JsonElement?): T
    suspend fun sendMessageAsync(eventType: OutboundMeetingEventType, payload: JsonElement?)

    /**
     * Unlike sendMessage, RoomNodeSocketService reports a failure here as a Result value instead
     * of throwing.
     */
    suspend fun sendPacket(eventType: OutboundMeetingEventType, payload: JsonElement?): Result<String, DyteError>
    fun refreshUrl(newPeerId: String)
    fun addConnectionListener(connectionEventListener: SocketConnectionEventListener)
    fun removeConnectionListener(connectionEventListener: SocketConnectionEventListener)
    fun addMessageEventListener(eventType: InboundMeetingEventType, messageEventListener: SocketMessageEventListener)
    fun removeMessageEventListener(eventType: InboundMeetingEventType, messageEventListener: SocketMessageEventListener)
}
