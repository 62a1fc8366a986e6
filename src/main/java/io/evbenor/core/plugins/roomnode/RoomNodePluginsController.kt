/*
 * Connects the shared plugin controller logic to a room-node socket, in both directions. Four
 * inbound plugin event types from the socket are routed to enable, disable or forward paths.
 * Messages sent by a plugin are either relayed over the socket, or answered from a freshly fetched
 * room state, and every reply goes back through submitEventToPlugin. The inherited _activePlugins
 * map is the state these paths share. The init block registers the socket listeners and adds this
 * controller to the join listener store, and onCleared removes it from the store before the
 * superclass cleanup runs.
 */
package io.evbenor.core.plugins.roomnode

import io.evbenor.core.Result
import io.evbenor.core.controllers.IEventController
import io.evbenor.core.feat.DytePlugin
import io.evbenor.core.network.info.PluginPermissions
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.plugins.PluginMessage
import io.evbenor.core.plugins.PluginsController
import io.evbenor.core.plugins.PluginsInternalRoomJoinListenerStore
import io.evbenor.core.socket.IRoomNodeSocketService
import io.evbenor.core.socket.ISocketMessageResponseParser
import io.evbenor.core.socket.SocketMessageEventListener
import io.evbenor.core.socket.events.InboundMeetingEventType
import io.evbenor.core.socket.events.OutboundMeetingEventType
import io.evbenor.core.socket.events.payloadmodel.InboundMeetingEvent
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketMeetingPeerUser
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketPluginDisabled
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketPluginEnabled
import io.evbenor.core.socket.events.payloadmodel.inbound.WebSocketPluginEvent
import io.evbenor.core.socket.events.payloadmodel.outbound.WebSocketRoomStateModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * selfParticipantId fills "currentPeer" in room-state replies and is the default peer for
 * "getPeerInfo". scope is handed to the superclass and is also used here to launch socket handlers
 * and as the context for onPluginMessage.
 */
internal class RoomNodePluginsController(
    private val json: Json,
    private val roomNodeSocket: IRoomNodeSocketService,
    private val socketIoMessageResponseParser: ISocketMessageResponseParser,
    private val selfParticipantId: String,
    scope: CoroutineScope,
    selfPluginsPermissions: PluginPermissions,
    pluginsInternalRoomJoinListenerStore: PluginsInternalRoomJoinListenerStore,
    flutterNotifier: IEventController,
    plugins: List<DytePlugin>,
) : PluginsController(
    scope = scope,
    selfPluginsPermissions = selfPluginsPermissions,
    pluginsInternalRoomJoinListenerStore = pluginsInternalRoomJoinListenerStore,
    flutterNotifier = flutterNotifier,
    plugins = plugins
) {

    /**
     * The listener launches a new coroutine in scope instead of handling the event inline, so the
     * socket's suspending callback returns without waiting for the handler. The scope's dispatcher
     * therefore decides how separate events interleave.
     */
    private val pluginSocketMessageEventListener = object : SocketMessageEventListener {
        override suspend fun onMessageEvent(event: InboundMeetingEvent) {
            scope.launch { onPluginSocketEvent(event) }
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * stay below the listener property. Placed above it, the property would still be null when it
     * is registered.
     */
    init {
        addPluginSocketMessageListeners()
        pluginsInternalRoomJoinListenerStore.addListener(this)
    }

    /**
     * One listener object is registered for all four plugin event types, and onPluginSocketEvent
     * tells them apart by eventType.
     */
    private fun addPluginSocketMessageListeners() {
        InboundMeetingEventType.WEB_SOCKET_PLUGIN_ENABLED.let {
            roomNodeSocket.addMessageEventListener(it, pluginSocketMessageEventListener)
        }

        InboundMeetingEventType.WEB_SOCKET_PLUGIN_DISABLED.let {
            roomNodeSocket.addMessageEventListener(it, pluginSocketMessageEventListener)
        }

        InboundMeetingEventType.WEB_SOCKET_PLUGIN_DATA.let {
            roomNodeSocket.addMessageEventListener(it, pluginSocketMessageEventListener)
        }

        InboundMeetingEventType.WEB_SOCKET_PLUGIN_EVENT.let {
            roomNodeSocket.addMessageEventListener(it, pluginSocketMessageEventListener)
        }

    }

    /**
     * Runs in scope's context and picks a branch by the message's "type" string. If "type" is
     * missing, or the type has no branch, nothing is sent and the plugin gets no reply. The
     * relayed types are sent to the socket unchanged. "pluginEventToParent" stays local. The
     * "get..." types fetch the room state and build a reply here.
     */
    override suspend fun onPluginMessage(pluginId: String, pluginMessage: PluginMessage): Unit =
        withContext(scope.coroutineContext) {
            // A missing "type" ends the call quietly, but a "type" that is an object or array
            // makes jsonPrimitive throw.
            pluginMessage.message["type"]?.jsonPrimitive?.content?.let { type ->
                when (type) {
                    "chatMessage",
                    "enablePluginForAll",
                    "enablePluginForUser",
                    "disablePluginForUser",
                    "getPluginData",
                    "storePluginData",
                    "pluginEvent" -> {
                        // sendMessageSyncGeneric returns the reply as a string, which must parse
                        // to a JSON object. Malformed JSON or a non-object reply throws here
                        // before anything reaches the plugin.
                        val response =
                            roomNodeSocket.sendMessageSyncGeneric(pluginMessage.message)
                        val responseJson = json.parseToJsonElement(response).jsonObject
                        submitEventToPlugin(pluginId, responseJson)
                    }

                    "pluginEventToParent" -> {
                        // Only plugins present in _activePlugins can raise events to the parent.
                        // For any other id the whole withContext block returns early.
                        val plugin = _activePlugins[pluginId] ?: return@withContext
                        (pluginMessage.message["payload"] as? JsonObject)?.let { data ->
                            sendCustomPluginEventToParent(plugin, data)
                        }
                            ?: logger.info("PluginsController::onPluginMessage pluginEventToParent::payload is null")
                    }

                    "getRoomState" -> {
                        // Each room-state query sends GET_ROOM_STATE with no payload and casts the
                        // parsed payload to WebSocketRoomStateModel. A different payload type
                        // throws ClassCastException.
                        val response =
                            roomNodeSocket.sendMessage(
                                eventType = OutboundMeetingEventType.GET_ROOM_STATE,
                                payload = null
                            )
                        val roomStateResponseJson = socketIoMessageResponseParser.parseResponse(response)
                            .payload as WebSocketRoomStateModel
                        val roomState = roomStateResponseJson.roomState
                        val peers = roomState.peers
                        val plugin = roomState.plugins.find { it.id == pluginId }

                        // A reply is sent only if all of these hold: the plugin is in the room
                        // state, its enabledBy is set, some peer has that userId, and that peer's
                        // id is non-null. Otherwise the plugin gets no reply. For example, with
                        // enabledBy "u1" and peers [{userId:"u1", id:"p9"}], pluginInitiatorPeerId
                        // is "p9".
                        plugin?.enabledBy?.let { enabledByController ->
                            peers.find { peer -> peer.userId == enabledByController }
                                ?.let { peer ->
                                    peer.id?.let {
                                        val responseJsonElement = buildJsonObject {
                                            put("type", "websocket/get-room-state")
                                            putJsonObject("payload") {
                                                // The plugin's own payload fields are copied first,
                                                // so any request fields it sent come back to it. The
                                                // fixed keys written afterwards replace same-named
                                                // fields. A payload {"reqId":7,"roomName":"x"}
                                                // returns reqId 7, but roomName is taken from the
                                                // room state.
                                                pluginMessage.message["payload"]?.jsonObject?.forEach { key, value ->
                                                    put(key, value)
                                                }
                                                put("roomName", roomState.roomName)
                                                put("pluginInitiatorPeerId", it)
                                                put("pluginInitiatorUserId", enabledByController)
                                                put(
                                                    "peers",
                                                    json.encodeToJsonElement(
                                                        ListSerializer(
                                                            WebSocketMeetingPeerUser.serializer()
                                                        ),
                                                        peers
                                                    )
                                                )
                                                put("displayTitle", roomState.displayTitle)
                                                put("roomUUID", roomState.roomUUID)
                                                // currentPeer is always this client's participant
                                                // id, not the initiator's.
                                                put("currentPeer", selfParticipantId)
                                            }
                                        }
                                        submitEventToPlugin(pluginId, responseJsonElement)
                                    }
                                }
                        }
                    }

                    "getPluginInitiatorUserId" -> {
                        val response =
                            roomNodeSocket.sendMessage(
                                eventType = OutboundMeetingEventType.GET_ROOM_STATE,
                                payload = null
                            )

                        val roomStateResponseJson = socketIoMessageResponseParser.parseResponse(response)
                            .payload as WebSocketRoomStateModel
                        val roomState = roomStateResponseJson.roomState
                        val plugin =
                            roomState.plugins.let { plugins -> plugins.find { it.id == pluginId } }
                        // Unlike "getRoomState", this reply needs only the enabledBy user id and
                        // skips the peer lookup. It is still dropped if the plugin or its
                        // enabledBy is missing.
                        plugin?.enabledBy?.let { enabledByController ->
                            val responseJsonElement = buildJsonObject {
                                put("type", "websocket/get-plugin-initiator-user-id")
                                putJsonObject("payload") {
                                    pluginMessage.message["payload"]?.jsonObject?.forEach { key, value ->
                                        put(key, value)
                                    }
                                    put("pluginInitiatorUserId", enabledByController)
                                }
                            }
                            submitEventToPlugin(pluginId, responseJsonElement)
                        }
                    }

                    "getPluginInitiatorId" -> {
                        val response =
                            roomNodeSocket.sendMessage(
                                eventType = OutboundMeetingEventType.GET_ROOM_STATE,
                                payload = null
                            )
                        val roomStateResponseJson = socketIoMessageResponseParser.parseResponse(response)
                            .payload as WebSocketRoomStateModel
                        val roomState = roomStateResponseJson.roomState
                        val peers = roomState.peers
                        val plugin = roomState.plugins.find { it.id == pluginId }

                        // Follows the same userId-to-peer-id lookup as "getRoomState" and stays
                        // silent when any step finds nothing.
                        plugin?.enabledBy?.let { enabledByController ->
                            peers.find { peer -> peer.userId == enabledByController }?.let { peer ->
                                peer.id?.let {
                                    val responseJsonElement = buildJsonObject {
                                        put("type", "websocket/get-plugin-initiator-peer-id")
                                        putJsonObject("payload") {
                                            pluginMessage.message["payload"]?.jsonObject?.forEach { key, value ->
                                                put(key, value)
                                            }
                                            put("pluginInitiatorPeerId", it)
                                        }
                                    }
                                    submitEventToPlugin(pluginId, responseJsonElement)
                                }
                            }
                        }
                    }

                    "getJoinedPeers" -> {
                        val response =
                            roomNodeSocket.sendMessage(
                                eventType = OutboundMeetingEventType.GET_ROOM_STATE,
                                payload = null
                            )

                        val roomStateResponseJson = socketIoMessageResponseParser.parseResponse(response)
                            .payload as WebSocketRoomStateModel
                        val roomState = roomStateResponseJson.roomState
                        val peers = roomState.peers

                        // Once the room state has been fetched, this branch always replies. A room
                        // with no peers gives "peers": [].
                        val responseJsonElement = buildJsonObject {
                            put("type", "websocket/get-joined-peers")
                            putJsonObject("payload") {
                                pluginMessage.message["payload"]?.jsonObject?.forEach { key, value ->
                                    put(key, value)
                                }
                                put(
                                    "peers",
                                    json.encodeToJsonElement(
                                        ListSerializer(
                                            WebSocketMeetingPeerUser.serializer()
                                        ),
                                        peers
                                    )
                                )
                            }
                        }
                        submitEventToPlugin(pluginId, responseJsonElement)
                    }

                    "getPeerInfo" -> {
                        // With no payload or no "peerId", the request is about this client. A
                        // payload {"peerId":"p2"} asks about p2, and {} asks about
                        // selfParticipantId.
                        val peerId =
                            pluginMessage.message["payload"]?.jsonObject?.get("peerId")?.jsonPrimitive?.content
                                ?: selfParticipantId
                        // The request is rebuilt with the original type and the resolved peerId
                        // before it is relayed, so the socket always receives an explicit peerId.
                        val pluginResponse = buildJsonObject {
                            put("type", type)
                            putJsonObject("payload") {
                                pluginMessage.message["payload"]?.jsonObject?.forEach { key, value ->
                                    put(key, value)
                                }
                                put("peerId", peerId)
                            }
                        }
                        val response =
                            roomNodeSocket.sendMessageSyncGeneric(pluginResponse)
                        val responseJson = json.parseToJsonElement(response).jsonObject
                        submitEventToPlugin(pluginId, responseJson)
                    }

                    else -> Unit
                }
            }

        }

    /**
     * Reconciles local plugin state with the server's room state in two passes. First it disables
     * local plugins that are absent from the server list, then it calls enable for every plugin on
     * the server list. With local {a, b} and server [b, c], a is disabled, and enable is called
     * for both b and c. A plugin with a null enabledBy is enabled with an empty string.
     */
    override suspend fun loadActivePlugins() {
        DyteLogger.info("DytePlugin::loadActivePlugins::")
        val response =
            roomNodeSocket.sendMessage(
                eventType = OutboundMeetingEventType.GET_ROOM_STATE,
                payload = null
            )
        val roomStateResponseJson = socketIoMessageResponseParser.parseResponse(response)
            .payload as WebSocketRoomStateModel
        val activePluginsList = roomStateResponseJson.roomState.plugins

        // Turned into a set so that each membership check in the disable pass is a hash lookup.
        val activePluginIds = activePluginsList.map { it.id }.toSet()

        //Disable dereg plugins
        _activePlugins.keys.forEach { id ->
            if (!activePluginIds.contains(id)) {
                disablePluginLocallyAndNotify(id)
            }
        }

        //Enable all plugins from the room state
        activePluginsList.forEach { activePlugin ->
            enablePluginLocallyAndNotify(
                activePlugin.id,
                activePlugin.enabledBy ?: ""
            )
        }
    }

    /**
     * Returns Failure in three cases: the send throws, the reply does not decode as
     * RoomNodeSocketResponse, or the reply reports no success. Local plugin state is not changed
     * here. Any later enable arrives as a socket event.
     */
    override suspend fun addPlugin(pluginId: String, staggered: Boolean): Result<Unit, Exception> {
        DyteLogger.info("DytePlugin::addPlugin::")
        // The request carries only the plugin id and the staggered flag.
        val msg = buildJsonObject {
            put("id", pluginId)
            put("staggered", staggered)
        }
        val response = try {
            roomNodeSocket.sendMessage(
                eventType = OutboundMeetingEventType.ADD_ROOM_PLUGIN,
                payload = msg
            )
        } catch (e: Exception) {
            logger.error("DytePlugin::addPlugin::socket error", e)
            return Result.Failure(e)
        }

        // Socket errors and decode errors are both caught and returned as Failure rather than
        // thrown, so callers only need to check the Result.
        val resp: RoomNodeSocketResponse = try {
            json.decodeFromString<RoomNodeSocketResponse>(response)
        } catch (e: Exception) {
            logger.error("DytePlugin::addPlugin::response parse error", e)
            return Result.Failure(e)
        }

        // A server reply with isSuccess false is logged and returned as Failure.
        return if (resp.isSuccess()) {
            logger.info("DytePlugin::addPlugin::success")
            Result.Success(Unit)
        } else {
            logger.error("DytePlugin::addPlugin::err response")
            Result.Failure(Exception("DytePlugin::addPlugin::err response"))
        }
    }

    /**
     * Mirrors addPlugin with REMOVE_ROOM_PLUGIN and an id-only payload, and returns Failure in the
     * same three cases.
     */
    override suspend fun removePlugin(pluginId: String): Result<Unit, Exception> {
        logger.error("DytePlugin::removePlugin::")
        val msg = buildJsonObject {
            put("id", pluginId)
        }
        val response = try {
            roomNodeSocket.sendMessage(
                eventType = OutboundMeetingEventType.REMOVE_ROOM_PLUGIN,
                payload = msg
            )
        } catch (e: Exception) {
            logger.error("DytePlugin::removePlugin::socket error", e)
            return Result.Failure(e)
        }

        val resp: RoomNodeSocketResponse = try {
            json.decodeFromString<RoomNodeSocketResponse>(response)
        } catch (e: Exception) {
            logger.error("DytePlugin::removePlugin::response parse error", e)
            return Result.Failure(e)
        }

        // As in addPlugin, an unsuccessful server reply returns Failure after logging.
        return if (resp.isSuccess()) {
            logger.info("DytePlugin::removePlugin::success")
            Result.Success(Unit)
        } else {
            logger.error("DytePlugin::removePlugin::err response")
            Result.Failure(Exception("DytePlugin::removePlugin::err response"))
        }
    }

    /**
     * Removes this controller from the join listener store before the superclass cleanup runs.
     */
    override suspend fun onCleared() {
        pluginsInternalRoomJoinListenerStore.removeListener()
        super.onCleared()
    }


    /**
     * Each cast assumes the payload class matches eventType. A mismatched payload throws inside
     * the coroutine launched by the listener.
     */
    private suspend fun onPluginSocketEvent(event: InboundMeetingEvent) {
        when (event.eventType) {
            InboundMeetingEventType.WEB_SOCKET_PLUGIN_ENABLED -> {
                onEnablePlugin(event.payload as WebSocketPluginEnabled)
            }

            InboundMeetingEventType.WEB_SOCKET_PLUGIN_DISABLED -> {
                onDisablePlugin(event.payload as WebSocketPluginDisabled)
            }

            InboundMeetingEventType.WEB_SOCKET_PLUGIN_DATA,
            InboundMeetingEventType.WEB_SOCKET_PLUGIN_EVENT
            -> {
                // Both data and event messages reach the plugin in one shape, with the socket
                // event's type string as their "type".
                onPluginSocketMessage(event.eventType.type, event.payload as WebSocketPluginEvent)
            }

            else -> Unit
        }
    }

    /**
     * An enable with a blank enabledBy is ignored. A plugin that is unknown locally counts as not
     * active, so it gets enabled. A plugin that is already active is skipped, so repeated enable
     * events do not notify it again.
     */
    private suspend fun onEnablePlugin(pluginEnabled: WebSocketPluginEnabled) {
        DyteLogger.info("DytePlugin::onEnablePlugin::")
        if (pluginEnabled.enabledBy.isBlank()) return
        val plugin = _activePlugins[pluginEnabled.id]
        if (plugin?.isActive != true) {
            enablePluginLocallyAndNotify(
                pluginId = pluginEnabled.id,
                enabledBy = pluginEnabled.enabledBy
            )
        }
    }

    /**
     * Disable is applied unconditionally, whether or not the plugin is known locally.
     */
    private suspend fun onDisablePlugin(pluginDisabled: WebSocketPluginDisabled) {
        DyteLogger.info("DytePlugin::onDisablePlugin::")
        disablePluginLocallyAndNotify(pluginId = pluginDisabled.id)
    }

    private fun onPluginSocketMessage(
        messageType: String,
        pluginEvent: WebSocketPluginEvent
    ) {
        DyteLogger.info("DytePlugin::onPluginSocketMessage::$messageType")
        // The target plugin is read from the payload's "id". Without it the event is dropped, and
        // with it the payload is forwarded unchanged.
        val pluginId = pluginEvent.payload["id"]?.jsonPrimitive?.content ?: return
        val responseJsonElement = buildJsonObject {
            put("type", messageType)
            put("payload", pluginEvent.payload)
        }
        submitEventToPlugin(pluginId, responseJsonElement)
    }


}
