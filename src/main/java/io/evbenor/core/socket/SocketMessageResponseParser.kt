/*
 * Turns one raw socket text frame into an InboundMeetingEvent. parseResponse decodes the frame as
 * a ResponseModel envelope and maps its type string to an InboundMeetingEventType through
 * getEventType. It then passes that event type and the payload object to parsePayloadModel, which
 * picks the payload class for each event type. All decoding goes through one shared Json instance
 * taken from BaseApiService. A step that cannot produce a value throws instead of returning null,
 * so callers either get a fully typed event or must handle the exception.
 */
package io.evbenor.core.socket

import io.evbenor.core.network.BaseApiService
import io.evbenor.core.socket.events.InboundMeetingEventType
import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import io.evbenor.core.socket.events.payloadmodel.InboundMeetingEvent
import io.evbenor.core.socket.events.payloadmodel.ResponseModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketActiveSpeakerModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketChatMessage
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketChatMessagesModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketConnectTransportModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketConsumerClosedModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketConsumerModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketConsumerResumedModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketEmptyModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketGetPageModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketMeetingPeerUser
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketPeerLeftModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketPeerMuteModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketPeerPinnedModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketPluginDisabled
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketPluginEnabled
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketPluginEvent
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketPollModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketPollsModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketProducerClosedModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketProducerConnectModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketRoomMessage
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketSelectedPeersModel
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketWaitlistPeerAdded
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketWaitlistPeerClosed
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketWebinarRequestToJoinPeerAdded
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketWebinarStagePeer
import io.evbenor.core.socket.events.payloadmodel.outbound.RouterCapabilitiesModel
import io.evbenor.core.socket.events.payloadmodel.outbound.WebRtcCreateTransportModel
import io.evbenor.core.socket.events.payloadmodel.outbound.WebSocketJoinRoomModel
import io.evbenor.core.socket.events.payloadmodel.outbound.WebSocketRoomStateModel
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement

class SocketMessageResponseParser : ISocketMessageResponseParser {

    /**
     * Reuses the Json instance from BaseApiService, so its decoding settings are configured there,
     * and any change to them also changes how socket frames decode.
     */
    private val jsonParser = BaseApiService.json

    /**
     * Throws IllegalArgumentException for a missing or unknown type and for a missing payload.
     * Malformed JSON, or a payload that does not fit its model, raises kotlinx
     * SerializationException, which extends IllegalArgumentException, so one catch of
     * IllegalArgumentException covers all of these cases.
     */
    override fun parseResponse(response: String): InboundMeetingEvent {

        // Decodes only the envelope; the payload stays a JsonObject here so that its concrete
        // class can be chosen once the type is known.
        val responseModel = jsonParser.decodeFromString<ResponseModel>(response)
        val type = responseModel.type;
        val payload = responseModel.payload

        // A null type and a type string that matches no enum constant both end here, since
        // getEventType returns null for either.
        val eventType = getEventType(type)
            ?: throw IllegalArgumentException("event type not supported $type")

        // A frame with no payload fails here even for event types that decode to
        // WebSocketEmptyModel, because parsePayloadModel returns null before it looks at the event
        // type; such frames need at least an empty object.
        val payloadModel = parsePayloadModel(eventType, payload) ?: throw  IllegalArgumentException("payload object not supported $payload")

        return InboundMeetingEvent(eventType, payloadModel)
    }

    /**
     * Scans every enum constant in declaration order and compares its type string exactly, so
     * matching is case-sensitive; if two constants shared a string, the one declared first would
     * win.
     */
    private fun getEventType(type: String?): InboundMeetingEventType? {
        type ?: return null

        InboundMeetingEventType.values().forEach {
            if (it.type == type) {
                return it
            }
        }

        return  null
    }

    /**
     * The model is picked by event type, not by the payload's shape, so a payload that lacks a
     * field its model requires throws from decodeFromJsonElement instead of trying another model.
     * The when is used as an expression, so adding an InboundMeetingEventType constant stops
     * compilation until it gets a branch here.
     */
    private fun parsePayloadModel(eventType: InboundMeetingEventType, jsonObject: JsonObject?): BasePayloadModel? {
        jsonObject?: return null

        return when(eventType) {
            InboundMeetingEventType.WEB_SOCKET_ROOM_STATE -> return jsonParser.decodeFromJsonElement<WebSocketRoomStateModel>(jsonObject)
            InboundMeetingEventType.WEB_SOCKET_ROUTER_CAPABILITY -> return jsonParser.decodeFromJsonElement<RouterCapabilitiesModel>(jsonObject)
            InboundMeetingEventType.WEB_SOCKET_CREATE_TRANSPORT -> return jsonParser.decodeFromJsonElement<WebRtcCreateTransportModel>(jsonObject)
            InboundMeetingEventType.WEB_SOCKET_JOIN_ROOM -> return jsonParser.decodeFromJsonElement<WebSocketJoinRoomModel>(jsonObject)
            InboundMeetingEventType.WEB_SOCKET_PEER_JOINED -> return jsonParser.decodeFromJsonElement<WebSocketMeetingPeerUser>(jsonObject)
            InboundMeetingEventType.WEB_SOCKET_SELECTED_PEERS -> return jsonParser.decodeFromJsonElement<WebSocketSelectedPeersModel>(jsonObject)
            InboundMeetingEventType.WEB_SOCKET_NEW_CONSUMER -> return jsonParser.decodeFromJsonElement<WebSocketConsumerModel>(jsonObject)
            InboundMeetingEventType.WEB_SOCKET_CONNECT_TRANSPORT -> return jsonParser.decodeFromJsonElement<WebSocketConnectTransportModel>(jsonObject)
            InboundMeetingEventType.WEB_SOCKET_PRODUCER_CONNECT -> return jsonParser.decodeFromJsonElement<WebSocketProducerConnectModel>(jsonObject)
            // Muted and unmuted share one payload model, so only the event type tells them apart;
            // the same holds for close and pause consumer below.
            InboundMeetingEventType.WEB_SOCKET_PEER_MUTED -> return jsonParser.decodeFromJsonElement<WebSocketPeerMuteModel>(jsonObject)
            InboundMeetingEventType.WEB_SOCKET_PEER_UNMUTED -> return jsonParser.decodeFromJsonElement<WebSocketPeerMuteModel>(jsonObject)
            InboundMeetingEventType.WEB_SOCKET_PRODUCER_CLOSED -> return jsonParser.decodeFromJsonElement<WebSocketProducerClosedModel>(jsonObject)
            InboundMeetingEventType.WEB_SOCKET_RESUME_CONSUMER -> return jsonParser.decodeFromJsonElement<WebSocketConsumerResumedModel>(jsonObject)
            InboundMeetingEventType.WEB_SOCKET_CLOSE_CONSUMER -> return jsonParser.decodeFromJsonElement<WebSocketConsumerClosedModel>(jsonObject)
            InboundMeetingEventType.WEB_SOCKET_PAUSE_CONSUMER -> return jsonParser.decodeFromJsonElement<WebSocketConsumerClosedModel>(jsonObject)
            InboundMeetingEventType.WEB_SOCKET_PEER_LEFT -> return jsonParser.decodeFromJsonElement<WebSocketPeerLeftModel>(jsonObject)
            InboundMeetingEventType.WEB_SOCKET_ON_CHAT_MESSAGE -> return jsonParser.decodeFromJsonElement<WebSocketChatMessage>(jsonObject)
            InboundMeetingEventType.WEB_SOCKET_ON_CHAT_MESSAGES -> return jsonParser.decodeFromJsonElement<WebSocketChatMessagesModel>(jsonObject)
            InboundMeetingEventType.WEB_SOCKET_ON_POLLS -> return jsonParser.decodeFromJsonElement<WebSocketPollsModel>(jsonObject)
            InboundMeetingEventType.WEB_SOCKET_ON_POLL -> return jsonParser.decodeFromJsonElement<WebSocketPollModel>(jsonObject)
            InboundMeetingEventType.WEB_SOCKET_WAITLIST_PEER_ADDED -> return jsonParser.decodeFromJsonElement<WebSocketWaitlistPeerAdded>(jsonObject)
            InboundMeetingEventType.WEB_SOCKET_WAITLIST_PEER_CLOSED -> return jsonParser.decodeFromJsonElement<WebSocketWaitlistPeerClosed>(jsonObject)
            InboundMeetingEventType.WEB_SOCKET_GET_PAGE -> return jsonParser.decodeFromJsonElement<WebSocketGetPageModel>(jsonObject)
            InboundMeetingEventType.WEB_SOCKET_ACTIVE_SPEAKER -> return jsonParser.decodeFromJsonElement<WebSocketActiveSpeakerModel>(jsonObject)
            InboundMeetingEventType.WEB_SOCKET_PEER_PINNED -> return jsonParser.decodeFromJsonElement<WebSocketPeerPinnedModel>(jsonObject)
            InboundMeetingEventType.WEB_SOCKET_PLUGIN_ENABLED -> return jsonParser.decodeFromJsonElement<WebSocketPluginEnabled>(jsonObject)
            InboundMeetingEventType.WEB_SOCKET_PLUGIN_DISABLED -> return jsonParser.decodeFromJsonElement<WebSocketPluginDisabled>(jsonObject)
            // Plugin events and plugin data are not decoded; the raw JsonObject is wrapped as it
            // is, and its structure is left to whoever handles WebSocketPluginEvent.
            InboundMeetingEventType.WEB_SOCKET_PLUGIN_EVENT, InboundMeetingEventType.WEB_SOCKET_PLUGIN_DATA -> return WebSocketPluginEvent(jsonObject)

            // These events all share WebSocketEmptyModel, so the event type alone carries their
            // meaning; a payload object must still be present for them to reach this branch.
            InboundMeetingEventType.WEB_SOCKET_WAITLIST_ACCEPTED,
            InboundMeetingEventType.WEB_SOCKET_WAITLIST_REJECTED,
            InboundMeetingEventType.WEB_SOCKET_DISABLE_VIDEO,
            InboundMeetingEventType.WEB_SOCKET_DISABLE_AUDIO,
            InboundMeetingEventType.WEB_SOCKET_NO_ACTIVE_SPEAKER,
            InboundMeetingEventType.WEB_SOCKET_RECORDING_STARTED,
            InboundMeetingEventType.WEB_SOCKET_RECORDING_STOPPED,
            InboundMeetingEventType.WEB_SOCKET_MUTE_ALL_AUDIO,
            InboundMeetingEventType.WEB_SOCKET_MUTE_ALL_VIDEO,
            InboundMeetingEventType.WEB_SOCKET_STARTED_PRESENTING,
            InboundMeetingEventType.WEB_SOCKET_STOPPED_PRESENTING,
            InboundMeetingEventType.WEB_SOCKET_KICKED,
            InboundMeetingEventType.WEB_SOCKET_REMOVED_FROM_STAGE,
            InboundMeetingEventType.WEB_SOCKET_REQUEST_TO_JOIN_STAGE_REJECTED,
            InboundMeetingEventType.WEB_SOCKET_REQUEST_TO_JOIN_STAGE_ACCEPTED -> return jsonParser.decodeFromJsonElement<WebSocketEmptyModel>(jsonObject)

            // These six share WebSocketWebinarStagePeer, while the similarly named events without
            // PEER in the list above decode to the empty model; keep the two lists apart when
            // adding stage events.
            InboundMeetingEventType.WEB_SOCKET_PEER_ADDED_TO_STAGE,
            InboundMeetingEventType.WEB_SOCKET_PEER_REJECTED_TO_JOIN_STAGE,
            InboundMeetingEventType.WEB_SOCKET_REQUEST_TO_JOIN_STAGE_PEER_WITHDRAWN,
            InboundMeetingEventType.WEB_SOCKET_PEER_REMOVED_FROM_STAGE,
            InboundMeetingEventType.WEB_SOCKET_PEER_STARTED_PRESENTING,
            InboundMeetingEventType.WEB_SOCKET_PEER_STOPPED_PRESENTING -> return jsonParser.decodeFromJsonElement<WebSocketWebinarStagePeer>(jsonObject)

            InboundMeetingEventType.WEB_SOCKET_REQUEST_TO_JOIN_STAGE_PEER_ADDED -> return jsonParser.decodeFromJsonElement<WebSocketWebinarRequestToJoinPeerAdded>(jsonObject)
            // Like plugin events, a room message keeps its raw JsonObject instead of being
            // decoded.
            InboundMeetingEventType.WEB_SOCKET_ROOM_MESSAGE -> return WebSocketRoomMessage(jsonObject)
        }
    }
}
