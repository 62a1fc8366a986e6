/*
 * Bridges plugin operations between callers and the socket service, using Wire-encoded protobuf
 * messages keyed by integer event ids from PluginsSocketEvent. Outgoing methods build a request
 * object, encode it with its ADAPTER and hand the bytes to socketService.send, so most calls
 * expect no reply. Only getActivePlugins waits for an answer, through requestResponse. Incoming
 * traffic goes the other way: listenToPluginSocketMessages registers one listener for twelve event
 * ids, and handleSocketServiceEvent decodes each payload into a PluginSocketMessage pushed into a
 * flow. Free-form plugin data travels as JSON text stored in UTF-8 ByteString fields, converted by
 * the companion helpers.
 */
package io.evbenor.core.plugins.socketservice

import io.evbenor.core.socket.socketservice.ISockratesSocketService
import io.evbenor.core.socket.socketservice.SocketServiceEventListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import socket.plugin.AddPluginRequest
import socket.plugin.DisablePluginForPeersRequest
import socket.plugin.DisablePluginForRoomRequest
import socket.plugin.DisablePluginResponse
import socket.plugin.EnablePluginForPeersRequest
import socket.plugin.EnablePluginForRoomRequest
import socket.plugin.EnablePluginResponse
import socket.plugin.EnablePluginsResponse
import socket.plugin.PluginEventResponse
import socket.plugin.PluginEventToPeersRequest
import socket.plugin.PluginEventToRoomRequest
import socket.plugin.PluginStoreDeleteKeysRequest
import socket.plugin.PluginStoreDeleteRequest
import socket.plugin.PluginStoreGetKeysRequest
import socket.plugin.PluginStoreInsertKeysRequest
import socket.plugin.PluginStoreResponse
import socket.plugin.RemovePluginRequest
import socket.plugin.StoreKeys

/**
 * Holds no mutable state of its own; every call goes straight to the injected socket service, and
 * the injected Json instance is used both to write outgoing plugin data and to parse incoming
 * data.
 */
internal class DefaultPluginsSocketHandler(
    private val socketService: ISockratesSocketService,
    private val json: Json,
) : PluginsSocketHandler {

    /**
     * Sends the request without waiting; any confirmation or broadcast arrives later as an
     * ADD_PLUGIN event on listenToPluginSocketMessages, which decodes it as EnablePluginResponse
     * rather than AddPluginRequest.
     */
    override suspend fun addPlugin(pluginId: String, staggered: Boolean) {
        val binaryData = AddPluginRequest(pluginId, staggered)
        socketService.send(
            PluginsSocketEvent.ADD_PLUGIN.id, AddPluginRequest.ADAPTER.encode(binaryData)
        )
    }

    /**
     * Sends the request and does not wait; the matching REMOVE_PLUGIN event is decoded by the
     * listener as a DisablePluginResponse carrying who disabled the plugin.
     */
    override suspend fun removePlugin(pluginId: String) {
        val binaryData = RemovePluginRequest(pluginId)
        socketService.send(
            PluginsSocketEvent.REMOVE_PLUGIN.id, RemovePluginRequest.ADAPTER.encode(binaryData)
        )
    }

    /**
     * The only method here that waits for a reply; a request with a null payload is sent and the
     * raw response bytes are decoded into ActivePlugin values.
     */
    override suspend fun getActivePlugins(): List<PluginsSocketHandler.ActivePlugin> {
        // A transport failure is replaced by an Exception with a fixed message, so callers see
        // that message and not the original error; a null reply short-circuits to an empty list
        // through the elvis operator instead of being decoded.
        val activePlugins = try {
            socketService.requestResponse(
                PluginsSocketEvent.GET_PLUGINS.id,
                null,
            )
        } catch (e: Exception) {
            throw Exception("Failed to get active plugins from server")
        } ?: return emptyList()

        return try {
            // Decoding problems are caught below and reported with the same fixed message as
            // transport failures, so callers cannot tell the two cases apart.
            val response = EnablePluginsResponse.ADAPTER.decode(activePlugins)

            // Each protobuf entry maps one-to-one, so an empty plugins list in the reply gives an
            // empty result rather than an error.
            response.plugins.map {
                PluginsSocketHandler.ActivePlugin(id = it.plugin_id, enabledBy = it.enabled_by)
            }
        } catch (e: Exception) {
            throw Exception("Failed to get active plugins from server")
        }
    }

    /**
     * The JSON element is serialized to text and stored as UTF-8 bytes in plugin_data; receivers
     * parse it back with decodeFromByteString, so both sides must treat that field as JSON text.
     */
    override suspend fun sendCustomPluginEventToRoom(
        pluginId: String,
        data: JsonElement,
        messageId: String?,
    ) {
        val binaryData = PluginEventToRoomRequest(
            plugin_id = pluginId,
            plugin_data = data.encodeToByteString(json)
        )

        // messageId is passed through unchanged and may be null; incoming events carry an id
        // string that is forwarded as the id field of the resulting message.
        socketService.send(
            PluginsSocketEvent.CUSTOM_PLUGIN_EVENT_TO_ROOM.id,
            PluginEventToRoomRequest.ADAPTER.encode(binaryData),
            messageId
        )
    }

    /**
     * Same encoding as the room variant, with the target peer ids added; an empty peerIds list is
     * still encoded and sent as is.
     */
    override suspend fun sendCustomPluginEventToPeers(
        pluginId: String,
        peerIds: List<String>,
        data: JsonElement,
        messageId: String?,
    ) {
        val binaryData = PluginEventToPeersRequest(
            plugin_id = pluginId,
            peer_ids = peerIds,
            plugin_data = data.encodeToByteString(json)
        )

        socketService.send(
            PluginsSocketEvent.CUSTOM_PLUGIN_EVENT_TO_PEERS.id,
            PluginEventToPeersRequest.ADAPTER.encode(binaryData),
            messageId
        )
    }

    /**
     * Sends without waiting; the result arrives as an ENABLE_PLUGIN_FOR_ROOM event decoded as
     * EnablePluginResponse.
     */
    override suspend fun enablePluginForRoom(
        pluginId: String,
        messageId: String?,
    ) {
        val binaryData = EnablePluginForRoomRequest(plugin_id = pluginId)

        socketService.send(
            PluginsSocketEvent.ENABLE_PLUGIN_FOR_ROOM.id,
            EnablePluginForRoomRequest.ADAPTER.encode(binaryData),
            messageId
        )
    }

    /**
     * Sends without waiting; the matching event is decoded as DisablePluginResponse with the
     * disabling peer.
     */
    override suspend fun disablePluginForRoom(
        pluginId: String,
        messageId: String?,
    ) {
        val binaryData = DisablePluginForRoomRequest(plugin_id = pluginId)

        socketService.send(
            PluginsSocketEvent.DISABLE_PLUGIN_FOR_ROOM.id,
            DisablePluginForRoomRequest.ADAPTER.encode(binaryData),
            messageId
        )
    }

    /**
     * Sends without waiting; the result comes back as an ENABLE_PLUGIN_FOR_PEERS event.
     */
    override suspend fun enablePluginForPeers(
        pluginId: String,
        peerIds: List<String>,
        messageId: String?,
    ) {
        val binaryData = EnablePluginForPeersRequest(plugin_id = pluginId, peers = peerIds)

        socketService.send(
            PluginsSocketEvent.ENABLE_PLUGIN_FOR_PEERS.id,
            EnablePluginForPeersRequest.ADAPTER.encode(binaryData),
            messageId
        )
    }

    /**
     * Sends without waiting; the result comes back as a DISABLE_PLUGIN_FOR_PEERS event.
     */
    override suspend fun disablePluginForPeers(
        pluginId: String,
        peerIds: List<String>,
        messageId: String?,
    ) {
        val binaryData = DisablePluginForPeersRequest(plugin_id = pluginId, peer_ids = peerIds)

        socketService.send(
            PluginsSocketEvent.DISABLE_PLUGIN_FOR_PEERS.id,
            DisablePluginForPeersRequest.ADAPTER.encode(binaryData),
            messageId
        )
    }

    /**
     * Each entry becomes a StoreKeys with its key and, when present, its payload as UTF-8 JSON
     * bytes; a null payload stays null in the request rather than becoming empty JSON.
     */
    override suspend fun storeInsertKeys(
        pluginId: String,
        store: String,
        insertKeys: List<PluginsSocketHandler.PluginStoreKeyEntry>,
        messageId: String?,
    ) {
        val binaryData = PluginStoreInsertKeysRequest(
            plugin_id = pluginId, store_name = store, insert_keys = insertKeys.map {
                StoreKeys(
                    store_key = it.key,
                    payload = it.payload?.encodeToByteString(json)
                )
            })

        socketService.send(
            PluginsSocketEvent.STORE_INSERT_KEYS.id,
            PluginStoreInsertKeysRequest.ADAPTER.encode(binaryData),
            messageId
        )
    }

    /**
     * Returns nothing; the requested values come back later as a STORE_GET_KEYS event, which the
     * listener decodes as PluginStoreResponse into PluginSocketMessage.StoreGetKeys.
     */
    override suspend fun storeGetKeys(
        pluginId: String,
        store: String,
        getKeys: List<String>,
        messageId: String?,
    ) {
        // Only keys are sent, so every StoreKeys here is built without a payload.
        val binaryData = PluginStoreGetKeysRequest(
            plugin_id = pluginId,
            store_name = store,
            get_keys = getKeys.map { StoreKeys(store_key = it) }
        )

        socketService.send(
            PluginsSocketEvent.STORE_GET_KEYS.id,
            PluginStoreGetKeysRequest.ADAPTER.encode(binaryData),
            messageId
        )
    }

    /**
     * Like storeGetKeys, only key names are sent, and the outcome comes back through the listener
     * flow as a StoreDeleteKeys message.
     */
    override suspend fun storeDeleteKeys(
        pluginId: String,
        store: String,
        deleteKeys: List<String>,
        messageId: String?,
    ) {
        val binaryData = PluginStoreDeleteKeysRequest(
            plugin_id = pluginId,
            store_name = store,
            delete_keys = deleteKeys.map { StoreKeys(store_key = it) }
        )

        socketService.send(
            PluginsSocketEvent.STORE_DELETE_KEYS.id,
            PluginStoreDeleteKeysRequest.ADAPTER.encode(binaryData),
            messageId
        )
    }

    /**
     * Names the whole store instead of listing keys; the reply is surfaced as StoreDelete carrying
     * only the plugin id and the store name.
     */
    override suspend fun deleteStore(
        pluginId: String,
        store: String,
        messageId: String?,
    ) {
        val binaryData = PluginStoreDeleteRequest(plugin_id = pluginId, store_name = store)

        socketService.send(
            PluginsSocketEvent.STORE_DELETE.id,
            PluginStoreDeleteRequest.ADAPTER.encode(binaryData),
            messageId
        )
    }

    /**
     * Each collection of the flow creates its own listener and subscriptions, so two collectors
     * get two independent registrations; cancelling a collector triggers awaitClose, which removes
     * that listener from all twelve ids.
     */
    override fun listenToPluginSocketMessages(): Flow<PluginSocketMessage> = callbackFlow {
        val listener = object : SocketServiceEventListener {
            // The socket service calls this from its own thread, so the handler hands results over
            // with the non-suspending trySend instead of send.
            override fun onEvent(event: Int, id: String, payload: ByteArray?) {
                handleSocketServiceEvent(event, id, payload, this@callbackFlow)
            }
        }

        subscribeToPluginsSocketServiceEvents(listener)
        // awaitClose keeps the producer alive until the flow is cancelled; without it callbackFlow
        // would fail because the block would return while the listener was still registered.
        awaitClose { unsubscribeToPluginsSocketServiceEvents(listener) }
    }.flowOn(Dispatchers.Default)

    /**
     * Registers the same listener for each event id handled by handleSocketServiceEvent; an id
     * added to one of the subscribe, unsubscribe or when lists has to be added to the other two as
     * well, or events are lost or listeners left behind.
     */
    private fun subscribeToPluginsSocketServiceEvents(listener: SocketServiceEventListener) {
        socketService.subscribe(PluginsSocketEvent.ADD_PLUGIN.id, listener)

        socketService.subscribe(PluginsSocketEvent.ENABLE_PLUGIN_FOR_PEERS.id, listener)
        socketService.subscribe(PluginsSocketEvent.ENABLE_PLUGIN_FOR_ROOM.id, listener)
        socketService.subscribe(PluginsSocketEvent.REMOVE_PLUGIN.id, listener)
        socketService.subscribe(PluginsSocketEvent.DISABLE_PLUGIN_FOR_PEERS.id, listener)
        socketService.subscribe(PluginsSocketEvent.DISABLE_PLUGIN_FOR_ROOM.id, listener)
        socketService.subscribe(PluginsSocketEvent.CUSTOM_PLUGIN_EVENT_TO_PEERS.id, listener)
        socketService.subscribe(PluginsSocketEvent.CUSTOM_PLUGIN_EVENT_TO_ROOM.id, listener)
        socketService.subscribe(PluginsSocketEvent.STORE_INSERT_KEYS.id, listener)
        socketService.subscribe(PluginsSocketEvent.STORE_GET_KEYS.id, listener)
        socketService.subscribe(PluginsSocketEvent.STORE_DELETE_KEYS.id, listener)
        socketService.subscribe(PluginsSocketEvent.STORE_DELETE.id, listener)
    }

    /**
     * Mirrors the subscribe list entry for entry so that cancellation leaves no listener
     * registered with the socket service.
     */
    private fun unsubscribeToPluginsSocketServiceEvents(listener: SocketServiceEventListener) {
        socketService.unsubscribe(PluginsSocketEvent.ADD_PLUGIN.id, listener)

        socketService.unsubscribe(PluginsSocketEvent.ENABLE_PLUGIN_FOR_PEERS.id, listener)
        socketService.unsubscribe(PluginsSocketEvent.ENABLE_PLUGIN_FOR_ROOM.id, listener)
        socketService.unsubscribe(PluginsSocketEvent.REMOVE_PLUGIN.id, listener)
        socketService.unsubscribe(PluginsSocketEvent.DISABLE_PLUGIN_FOR_PEERS.id, listener)
        socketService.unsubscribe(PluginsSocketEvent.DISABLE_PLUGIN_FOR_ROOM.id, listener)
        socketService.unsubscribe(PluginsSocketEvent.CUSTOM_PLUGIN_EVENT_TO_PEERS.id, listener)
        socketService.unsubscribe(PluginsSocketEvent.CUSTOM_PLUGIN_EVENT_TO_ROOM.id, listener)
        socketService.unsubscribe(PluginsSocketEvent.STORE_INSERT_KEYS.id, listener)
        socketService.unsubscribe(PluginsSocketEvent.STORE_GET_KEYS.id, listener)
        socketService.unsubscribe(PluginsSocketEvent.STORE_DELETE_KEYS.id, listener)
        socketService.unsubscribe(PluginsSocketEvent.STORE_DELETE.id, listener)
    }

    /**
     * Every branch follows one pattern: drop the event when the payload is null, decode it with
     * the response adapter, and push one message; a decode or JSON failure is swallowed, and an
     * event id not listed produces nothing. trySend returns a failure result instead of throwing
     * when the buffer is full or the flow is closed, and that result is ignored.
     */
    private fun handleSocketServiceEvent(
        event: Int,
        id: String?,
        payload: ByteArray?,
        socketMessagesFlow: ProducerScope<PluginSocketMessage>
    ) {
        when (event) {
            // ADD_PLUGIN messages carry no request id, unlike the enable and disable branches that
            // follow.
            PluginsSocketEvent.ADD_PLUGIN.id -> {
                if (payload == null) return

                try {
                    val response = EnablePluginResponse.ADAPTER.decode(payload)
                    socketMessagesFlow.trySend(
                        PluginSocketMessage.AddPlugin(
                            response.plugin_id,
                            response.enabled_by
                        )
                    )
                } catch (e: Exception) {
                    return
                }
            }

            // Reuses EnablePluginResponse, so the room and peer variants differ only in which
            // message type wraps the same decoded fields and the forwarded id.
            PluginsSocketEvent.ENABLE_PLUGIN_FOR_PEERS.id -> {
                if (payload == null) return

                try {
                    val response = EnablePluginResponse.ADAPTER.decode(payload)
                    socketMessagesFlow.trySend(
                        PluginSocketMessage.EnablePluginForPeers(
                            id = id,
                            pluginId = response.plugin_id,
                            enabledBy = response.enabled_by
                        )
                    )
                } catch (e: Exception) {
                    return
                }
            }

            PluginsSocketEvent.ENABLE_PLUGIN_FOR_ROOM.id -> {
                if (payload == null) return

                try {
                    val response = EnablePluginResponse.ADAPTER.decode(payload)
                    socketMessagesFlow.trySend(
                        PluginSocketMessage.EnablePluginForRoom(
                            id = id,
                            pluginId = response.plugin_id,
                            enabledBy = response.enabled_by
                        )
                    )
                } catch (e: Exception) {
                    return
                }
            }

            // REMOVE_PLUGIN, like ADD_PLUGIN, forwards no id and maps plugin_id and disabled_by
            // from DisablePluginResponse.
            PluginsSocketEvent.REMOVE_PLUGIN.id -> {
                if (payload == null) return

                try {
                    val response = DisablePluginResponse.ADAPTER.decode(payload)
                    socketMessagesFlow.trySend(
                        PluginSocketMessage.RemovePlugin(
                            pluginId = response.plugin_id,
                            disabledBy = response.disabled_by
                        )
                    )
                } catch (e: Exception) {
                    return
                }
            }

            PluginsSocketEvent.DISABLE_PLUGIN_FOR_PEERS.id -> {
                if (payload == null) return

                try {
                    val response = DisablePluginResponse.ADAPTER.decode(payload)
                    socketMessagesFlow.trySend(
                        PluginSocketMessage.DisablePluginForPeers(
                            id = id,
                            pluginId = response.plugin_id,
                            disabledBy = response.disabled_by
                        )
                    )
                } catch (e: Exception) {
                    return
                }
            }

            PluginsSocketEvent.DISABLE_PLUGIN_FOR_ROOM.id -> {
                if (payload == null) return

                try {
                    val response = DisablePluginResponse.ADAPTER.decode(payload)
                    socketMessagesFlow.trySend(
                        PluginSocketMessage.DisablePluginForRoom(
                            id = id,
                            pluginId = response.plugin_id,
                            disabledBy = response.disabled_by
                        )
                    )
                } catch (e: Exception) {
                    return
                }
            }

            // plugin_data is parsed as JSON inside the try block, so malformed JSON drops the
            // whole event; store items, by contrast, fall back to an empty object in
            // toPluginStore.
            PluginsSocketEvent.CUSTOM_PLUGIN_EVENT_TO_PEERS.id -> {
                if (payload == null) return

                try {
                    val response = PluginEventResponse.ADAPTER.decode(payload)
                    socketMessagesFlow.trySend(
                        PluginSocketMessage.CustomPluginEventToPeers(
                            id = id,
                            pluginId = response.plugin_id,
                            pluginData = response.plugin_data.decodeFromByteString(json)
                        )
                    )
                } catch (e: Exception) {
                    return
                }
            }

            // Same handling as the peers branch, wrapped as CustomPluginEventToRoom.
            PluginsSocketEvent.CUSTOM_PLUGIN_EVENT_TO_ROOM.id -> {
                if (payload == null) return

                try {
                    val response = PluginEventResponse.ADAPTER.decode(payload)
                    socketMessagesFlow.trySend(
                        PluginSocketMessage.CustomPluginEventToRoom(
                            id = id,
                            pluginId = response.plugin_id,
                            pluginData = response.plugin_data.decodeFromByteString(json)
                        )
                    )
                } catch (e: Exception) {
                    return
                }
            }

            // The three key-based store events share PluginStoreResponse and toPluginStore and
            // differ only in the wrapping message type.
            PluginsSocketEvent.STORE_INSERT_KEYS.id -> {
                if (payload == null) return

                try {
                    val response = PluginStoreResponse.ADAPTER.decode(payload)
                    socketMessagesFlow.trySend(
                        PluginSocketMessage.StoreInsertKeys(
                            id = id,
                            pluginStore = response.toPluginStore(json)
                        )
                    )
                } catch (e: Exception) {
                    return
                }
            }

            PluginsSocketEvent.STORE_GET_KEYS.id -> {
                if (payload == null) return

                try {
                    val response = PluginStoreResponse.ADAPTER.decode(payload)
                    socketMessagesFlow.trySend(
                        PluginSocketMessage.StoreGetKeys(
                            id = id,
                            pluginStore = response.toPluginStore(json)
                        )
                    )
                } catch (e: Exception) {
                    return
                }
            }

            PluginsSocketEvent.STORE_DELETE_KEYS.id -> {
                if (payload == null) return

                try {
                    val response = PluginStoreResponse.ADAPTER.decode(payload)
                    socketMessagesFlow.trySend(
                        PluginSocketMessage.StoreDeleteKeys(
                            id = id,
                            pluginStore = response.toPluginStore(json)
                        )
                    )
                } catch (e: Exception) {
                    return
                }
            }

            // Only plugin_id and store_name are kept here; any store_items in the response are
            // ignored because a deleted store has no items to report.
            PluginsSocketEvent.STORE_DELETE.id -> {
                if (payload == null) return

                try {
                    val response = PluginStoreResponse.ADAPTER.decode(payload)
                    socketMessagesFlow.trySend(
                        PluginSocketMessage.StoreDelete(
                            id = id,
                            pluginId = response.plugin_id,
                            storeName = response.store_name
                        )
                    )
                } catch (e: Exception) {
                    return
                }
            }
        }
    }

    /**
     * Private extension helpers shared by the outgoing and incoming paths; they need the Json
     * instance passed in because the companion has no access to the class property.
     */
    companion object {
        /**
         * Serializes to JSON text and then to UTF-8 bytes; for example, JsonPrimitive("hi")
         * becomes the four-character text "hi" with its quotes, stored as four bytes.
         */
        private fun JsonElement.encodeToByteString(json: Json): ByteString =
            json.encodeToString(this).encodeUtf8()

        /**
         * Reverses encodeToByteString by reading the bytes as UTF-8 and parsing the text; an empty
         * or malformed byte string makes parseToJsonElement throw, which callers catch.
         */
        private fun ByteString.decodeFromByteString(json: Json): JsonElement =
            json.parseToJsonElement(utf8())

        /**
         * Converts one decoded store response into the caller-facing PluginStore, keeping the
         * order of store_items and mapping timestamp, peer id and key directly.
         */
        private fun PluginStoreResponse.toPluginStore(json: Json): PluginStore = PluginStore(
            pluginId = plugin_id,
            storeName = store_name,
            storeItems = store_items.map {
                PluginStore.PluginStoreItem(
                    timestamp = it.timestamp,
                    peerId = it.peer_id,
                    key = it.store_key,
                    payload = try {
                        // A payload that fails to parse becomes an empty JSON object, so one bad
                        // item does not discard the other items in the same response.
                        it.payload.decodeFromByteString(json)
                    } catch (e: Exception) {
                        // Obtain empty json object
                        JsonObject(emptyMap())
                    }
                )
            }
        )
    }
}
