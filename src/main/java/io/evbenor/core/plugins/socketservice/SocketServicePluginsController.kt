/*
 * Connects in-meeting plugins with the plugin socket service in both directions. onPluginMessage
 * reads each plugin request's type, uuid and payload, then forwards it to PluginsSocketHandler,
 * runs a store operation, or answers it from local meeting data. Messages arriving on the socket
 * flow go through handlePluginSocketMessage, which turns them into replies for the target plugin.
 * Both paths finish in submitMessageToPlugin, which puts every reply in the same type/uuid/payload
 * envelope so a plugin can match it to its request by uuid. The init block subscribes to socket
 * messages and registers with the room-join listener store, and onCleared unregisters before the
 * parent cleanup runs.
 */
package io.evbenor.core.plugins.socketservice

import io.evbenor.core.Result
import io.evbenor.core.controllers.IEventController
import io.evbenor.core.feat.DytePlugin
import io.evbenor.core.models.DyteJoinedMeetingParticipant
import io.evbenor.core.models.DyteRoomParticipants
import io.evbenor.core.models.DyteSelfParticipant
import io.evbenor.core.network.info.PluginPermissions
import io.evbenor.core.plugins.LocalPluginEvent
import io.evbenor.core.plugins.PluginChatSender
import io.evbenor.core.plugins.PluginMessage
import io.evbenor.core.plugins.PluginsController
import io.evbenor.core.plugins.PluginsInternalRoomJoinListenerStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * meetingTitle, roomName, organizationId and the two participant sources are only read, to answer
 * local queries. pluginsSocketHandler carries every server-bound request and supplies the incoming
 * message flow.
 */
class SocketServicePluginsController internal constructor(
    private val meetingTitle: String,
    private val roomName: String,
    private val organizationId: String,
    private val pluginsSocketHandler: PluginsSocketHandler,
    private val pluginChatSender: PluginChatSender,
    private val dyteParticipants: DyteRoomParticipants,
    private val selfParticipant: DyteSelfParticipant,
    scope: CoroutineScope,
    selfPluginsPermissions: PluginPermissions,
    pluginsInternalRoomJoinListenerStore: PluginsInternalRoomJoinListenerStore,
    flutterNotifier: IEventController,
    plugins: List<DytePlugin>,
) : PluginsController(
    scope, selfPluginsPermissions,
    pluginsInternalRoomJoinListenerStore, flutterNotifier, plugins
) {
    init {
        // A single collector launched in the given scope handles socket messages one at a time, in
        // arrival order, until that scope is cancelled.
        pluginsSocketHandler.listenToPluginSocketMessages()
            .onEach { handlePluginSocketMessage(it) }
            .launchIn(scope)

        // This registration is undone only in onCleared, so the controller stays reachable from
        // the store until it is cleared.
        pluginsInternalRoomJoinListenerStore.addListener(this)
    }

    /**
     * Work runs in the shared scope's context, so it uses that scope's dispatcher and job. Any
     * branch may end early with return@withContext, and the plugin then gets no reply for that
     * uuid.
     */
    override suspend fun onPluginMessage(pluginId: String, pluginMessage: PluginMessage) {
        withContext(scope.coroutineContext) {
            val message = pluginMessage.message

            // A missing "type" gives null, which matches no branch, so the message is ignored.
            val type = message["type"]?.jsonPrimitive?.int
            val uuid = message["uuid"]?.jsonPrimitive?.content
            // The payload stays a raw JsonElement because each event expects a different shape.
            val payload = message["payload"]

            // Server-bound PluginsSocketEvent ids and local LocalPluginEvent ids share this one
            // `when`. An id used by both enums would only ever reach the first matching branch.
            when (type) {
                /* Plugin SDK (Plugin to Server) */
                PluginsSocketEvent.CUSTOM_PLUGIN_EVENT_TO_ROOM.id -> {
                    // This check catches only a missing key. An explicit JSON null arrives as
                    // JsonNull, passes, and is forwarded like any other element.
                    if (payload == null) return@withContext
                    pluginsSocketHandler.sendCustomPluginEventToRoom(pluginId, payload, uuid)
                }
                PluginsSocketEvent.CUSTOM_PLUGIN_EVENT_TO_PEERS.id -> {
                    // Peer-targeted events need an object payload with a "peerIds" array. Without
                    // the key the message is dropped.
                    if (payload !is JsonObject) return@withContext
                    val peerIds = extractPeerIdsFromPluginMessagePayload(payload)
                        ?: return@withContext
                    pluginsSocketHandler.sendCustomPluginEventToPeers(
                        pluginId, peerIds, payload, uuid
                    )
                }
                // Room-wide enable and disable ignore the payload entirely.
                PluginsSocketEvent.ENABLE_PLUGIN_FOR_ROOM.id -> {
                    pluginsSocketHandler.enablePluginForRoom(pluginId, uuid)
                }
                PluginsSocketEvent.ENABLE_PLUGIN_FOR_PEERS.id -> {
                    if (payload !is JsonObject) return@withContext
                    val peerIds = extractPeerIdsFromPluginMessagePayload(payload)
                        ?: return@withContext
                    pluginsSocketHandler.enablePluginForPeers(pluginId, peerIds, uuid)
                }
                PluginsSocketEvent.DISABLE_PLUGIN_FOR_ROOM.id -> {
                    pluginsSocketHandler.disablePluginForRoom(pluginId, uuid)
                }
                PluginsSocketEvent.DISABLE_PLUGIN_FOR_PEERS.id -> {
                    if (payload !is JsonObject) return@withContext
                    val peerIds = extractPeerIdsFromPluginMessagePayload(payload)
                        ?: return@withContext
                    pluginsSocketHandler.disablePluginForPeers(pluginId, peerIds, uuid)
                }

                /* Store API */
                PluginsSocketEvent.STORE_INSERT_KEYS.id -> {
                    // Store inserts need both "store" and "insertKeys". A request with an empty
                    // array is still sent, with an empty list.
                    if (payload !is JsonObject) return@withContext
                    val storeName = payload["store"]?.jsonPrimitive?.content
                        ?: return@withContext
                    val insertKeysJsonArray = payload["insertKeys"]?.jsonArray
                        ?: return@withContext

                    val insertKeys = mutableListOf<PluginsSocketHandler.PluginStoreKeyEntry>()
                    for (keyJson in insertKeysJsonArray) {
                        // Entries without "key" are skipped, and an entry's "payload" may be
                        // absent (null). For example, [{"key":"a","payload":1},{"payload":2}]
                        // yields one entry, "a" with payload 1.
                        val key = keyJson.jsonObject["key"]?.jsonPrimitive ?: continue
                        insertKeys.add(
                            PluginsSocketHandler.PluginStoreKeyEntry(
                                key = key.content,
                                payload = keyJson.jsonObject["payload"],
                            )
                        )
                    }
                    pluginsSocketHandler.storeInsertKeys(pluginId, storeName, insertKeys, uuid)
                }

                PluginsSocketEvent.STORE_GET_KEYS.id -> {
                    if (payload !is JsonObject) return@withContext
                    val storeName = payload["store"]?.jsonPrimitive?.content
                        ?: return@withContext
                    val getKeysJsonArray = payload["getKeys"]?.jsonArray
                        ?: return@withContext

                    // Only the key strings are collected here, so any per-entry payload in a get
                    // request is not used.
                    val getKeys = mutableListOf<String>()
                    for (keyJson in getKeysJsonArray) {
                        val key = keyJson.jsonObject["key"]?.jsonPrimitive ?: continue
                        getKeys.add(key.content)
                    }
                    pluginsSocketHandler.storeGetKeys(pluginId, storeName, getKeys, uuid)
                }

                PluginsSocketEvent.STORE_DELETE_KEYS.id -> {
                    if (payload !is JsonObject) return@withContext
                    val storeName = payload["store"]?.jsonPrimitive?.content
                        ?: return@withContext
                    val deleteKeysJsonArray = payload["deleteKeys"]?.jsonArray
                        ?: return@withContext

                    // Deletion works the same way as get: every entry with a "key" adds its text
                    // to the list, and the rest are skipped.
                    val deleteKeys = mutableListOf<String>()
                    for (keyJson in deleteKeysJsonArray) {
                        val key = keyJson.jsonObject["key"]?.jsonPrimitive ?: continue
                        deleteKeys.add(key.content)
                    }
                    pluginsSocketHandler.storeDeleteKeys(pluginId, storeName, deleteKeys, uuid)
                }

                // Deletes the whole named store, not single keys, so only "store" is read.
                PluginsSocketEvent.STORE_DELETE.id -> {
                    if (payload !is JsonObject) return@withContext
                    val storeName = payload["store"]?.jsonPrimitive?.content
                        ?: return@withContext
                    pluginsSocketHandler.deleteStore(pluginId, storeName, uuid)
                }

                /* Plugin SDK (Plugin to current client) */
                LocalPluginEvent.GET_PLUGIN_INITIATOR.id -> {
                    // No reply is sent if the plugin is not in the active map or has no enabledBy
                    // value.
                    val plugin =
                        _activePlugins[pluginId] ?: return@withContext
                    plugin.enabledBy?.let { enabledBy ->
                        val responsePayload = buildJsonObject {
                            put("enabledBy", enabledBy)
                        }
                        submitMessageToPlugin(pluginId, type, uuid, responsePayload)
                    }
                }

                // Each local answer echoes the request's own type and uuid, so the reply reads as
                // the response to that call.
                LocalPluginEvent.GET_DISPLAY_TITLE.id -> {
                    val responsePayload = buildJsonObject {
                        put("displayTitle", meetingTitle)
                    }
                    submitMessageToPlugin(pluginId, type, uuid, responsePayload)
                }
                LocalPluginEvent.GET_ROOM_NAME.id -> {
                    val responsePayload = buildJsonObject {
                        put("roomName", roomName)
                    }
                    submitMessageToPlugin(pluginId, type, uuid, responsePayload)
                }
                // Only text chat is handled. Other message types, or a missing type, end with no
                // reply.
                LocalPluginEvent.CHAT_MESSAGE.id -> {
                    if (payload !is JsonObject) return@withContext
                    val messagePayload = payload["messagePayload"]?.jsonObject
                    // When "peerIds" is present but not an array, the jsonArray accessor throws.
                    // The catch turns that into a silent drop.
                    val peerIds = try {
                        payload["peerIds"]?.jsonArray
                    } catch (e: Exception) {
                        return@withContext
                    }
                    // Chat is sent only when "peerIds" is absent or empty. A non-empty list,
                    // meaning a targeted message, ends with no send and no reply.
                    if (!peerIds.isNullOrEmpty()) return@withContext

                    val messageType = messagePayload?.get("type")?.jsonPrimitive?.content
                    if (messageType == "text") {
                        try {
                            // A missing "message" string ends the request without a reply, not
                            // with an error reply.
                            val message = messagePayload?.get("message")?.jsonPrimitive?.content ?: return@withContext
                            pluginChatSender.sendTextMessageFromPlugin(message)

                            val responsePayload = buildJsonObject {
                                put("success", true)
                            }
                            submitMessageToPlugin(pluginId, type, uuid, responsePayload)
                        } catch (e: Exception) {
                            val responsePayload = buildJsonObject {
                                put("error", e.message)
                            }
                            submitMessageToPlugin(pluginId, type, uuid, responsePayload)
                        }
                    }
                }
                LocalPluginEvent.GET_PEER.id -> {
                    // A JSON null "peerId" gives null through contentOrNull and is treated the
                    // same as a missing one, so it returns self.
                    val peerId = payload?.jsonObject?.get("peerId")?.jsonPrimitive?.contentOrNull

                    val selfParticipant = selfParticipant
                    // With no peerId the answer is always self. With a peerId found in the joined
                    // list, it is self (with organization fields) when the id matches self, and
                    // the participant form otherwise. An id not in the joined list gives "peer":
                    // null.
                    val peerJson = if (peerId != null) {
                        dyteParticipants.joined.firstOrNull { it.id == peerId }
                            ?.let {
                                if (it.id == selfParticipant.id)
                                    selfParticipant.toJsonObject(organizationId)
                                else it.toJsonObject()
                            }
                            ?: JsonNull
                    } else
                        selfParticipant.toJsonObject(organizationId)

                    val responsePayload = buildJsonObject {
                        put("peer", peerJson)
                    }
                    submitMessageToPlugin(pluginId, type, uuid, responsePayload)
                }
                LocalPluginEvent.GET_PEERS.id -> {
                    // Every joined entry uses the participant form, so an entry for self here
                    // carries no waitlist, organization or permission fields.
                    val peersJson = dyteParticipants.joined.map { it.toJsonObject() }

                    val responsePayload = buildJsonObject {
                        put("peers", JsonArray(peersJson))
                    }
                    submitMessageToPlugin(pluginId, type, uuid, responsePayload)
                }
                LocalPluginEvent.CUSTOM_PLUGIN_EVENT_TO_PARENT.id -> {
                    // An inactive plugin is dropped without logging. The payload checks below do
                    // log.
                    val plugin =
                        _activePlugins[pluginId] ?: return@withContext
                    if (payload == null) {
                        logger.info("PluginsController::onPluginMessage CUSTOM_PLUGIN_EVENT_TO_PARENT::payload is null")
                        return@withContext
                    }
                    // A JsonNull payload passes the null check above but fails this cast, so it is
                    // logged as malformed.
                    val jsonObjectPayload = payload as? JsonObject
                    if (jsonObjectPayload == null) {
                        logger.info("PluginsController::onPluginMessage CUSTOM_PLUGIN_EVENT_TO_PARENT::error Malformed payload json object")
                        return@withContext
                    }
                    // Forwards the object unchanged to sendCustomPluginEventToParent.
                    sendCustomPluginEventToParent(plugin, jsonObjectPayload)
                }
            }
        }
    }

    /**
     * Reconciles local state with the server's list. It first disables local entries the server no
     * longer reports, then enables each reported plugin, including ones already active. For
     * example, local {a, b} and server {b, c} disables a and enables b and c.
     */
    override suspend fun loadActivePlugins() {
        val activePlugins = pluginsSocketHandler.getActivePlugins()
        val activePluginIds = activePlugins.map { it.id }.toSet()

        for (activePluginId in _activePlugins.keys) {
            if (!activePluginIds.contains(activePluginId))
                disablePluginLocallyAndNotify(activePluginId)
        }
        for (activePlugin in activePlugins) {
            enablePluginLocallyAndNotify(activePlugin.id, activePlugin.enabledBy)
        }
    }

    /**
     * staggered is passed through to the handler unchanged. Any exception from the socket call
     * becomes Result.Failure instead of propagating.
     */
    override suspend fun addPlugin(pluginId: String, staggered: Boolean): Result<Unit, Exception> {
        logger.info("DytePlugin::addPlugin::")
        return try {
            pluginsSocketHandler.addPlugin(pluginId, staggered)
            logger.info("DytePlugin::addPlugin::success")

            Result.Success(Unit)
        } catch (e: Exception) {
            logger.error("DytePlugin::addPlugin::failure", e)
            Result.Failure(e)
        }
    }

    /**
     * Works like addPlugin. Local state is not touched here; removal reaches local state through
     * the RemovePlugin socket message handled below.
     */
    override suspend fun removePlugin(pluginId: String): Result<Unit, Exception> {
        logger.info("DytePlugin::removePlugin::")
        return try {
            pluginsSocketHandler.removePlugin(pluginId)
            logger.info("DytePlugin::removePlugin::success")

            Result.Success(Unit)
        } catch (e: Exception) {
            logger.error("DytePlugin::removePlugin::failure", e)
            Result.Failure(e)
        }
    }

    override suspend fun onCleared() {
        pluginsInternalRoomJoinListenerStore.removeListener()
        // The listener is removed before parent cleanup runs, so no room-join callback reaches a
        // half-cleared controller.
        super.onCleared()
    }

    /**
     * Returns null only when "peerIds" is missing, and the caller then drops the message. Each
     * element's primitive text is used, so [1, "x"] becomes ["1", "x"]. A non-array value or a
     * non-primitive element throws instead.
     */
    private fun extractPeerIdsFromPluginMessagePayload(payload: JsonObject): List<String>? {
        val peerIdsJsonArray = payload["peerIds"]?.jsonArray ?: return null
        val peerIds = mutableListOf<String>()
        for (peerIdJson in peerIdsJsonArray) {
            peerIds.add(peerIdJson.jsonPrimitive.content)
        }
        return peerIds
    }

    /**
     * Each socket message becomes a reply to one plugin. The message's event becomes the envelope
     * type and its id becomes the uuid. Store variants take the plugin id from pluginStore rather
     * than from the message.
     */
    private suspend fun handlePluginSocketMessage(pluginSocketMessage: PluginSocketMessage) {
        when (pluginSocketMessage) {
            is PluginSocketMessage.AddPlugin ->
                handleAddPluginSocketMessage(pluginSocketMessage)

            is PluginSocketMessage.RemovePlugin ->
                handleRemovePluginSocketMessage(pluginSocketMessage)

            is PluginSocketMessage.EnablePluginForPeers -> {
                // Enable replies carry who enabled the plugin. Disable replies below carry
                // disabledBy instead.
                val payload = buildJsonObject {
                    put("enabledBy", pluginSocketMessage.enabledBy)
                }
                submitMessageToPlugin(
                    pluginSocketMessage.pluginId, pluginSocketMessage.event,
                    pluginSocketMessage.id, payload
                )
            }

            is PluginSocketMessage.EnablePluginForRoom -> {
                val payload = buildJsonObject {
                    put("enabledBy", pluginSocketMessage.enabledBy)
                }
                submitMessageToPlugin(
                    pluginSocketMessage.pluginId, pluginSocketMessage.event,
                    pluginSocketMessage.id, payload
                )
            }

            is PluginSocketMessage.DisablePluginForPeers -> {
                val payload = buildJsonObject {
                    put("disabledBy", pluginSocketMessage.disabledBy)
                }
                submitMessageToPlugin(
                    pluginSocketMessage.pluginId, pluginSocketMessage.event,
                    pluginSocketMessage.id, payload
                )
            }

            is PluginSocketMessage.DisablePluginForRoom -> {
                val payload = buildJsonObject {
                    put("disabledBy", pluginSocketMessage.disabledBy)
                }
                submitMessageToPlugin(
                    pluginSocketMessage.pluginId, pluginSocketMessage.event,
                    pluginSocketMessage.id, payload
                )
            }

            is PluginSocketMessage.CustomPluginEventToPeers -> {
                // Custom event data is wrapped under "data" exactly as received, for both peer and
                // room targets.
                val payload = buildJsonObject {
                    put("data", pluginSocketMessage.pluginData)
                }
                submitMessageToPlugin(
                    pluginSocketMessage.pluginId, pluginSocketMessage.event,
                    pluginSocketMessage.id, payload
                )
            }

            is PluginSocketMessage.CustomPluginEventToRoom -> {
                val payload = buildJsonObject {
                    put("data", pluginSocketMessage.pluginData)
                }
                submitMessageToPlugin(
                    pluginSocketMessage.pluginId, pluginSocketMessage.event,
                    pluginSocketMessage.id, payload
                )
            }

            is PluginSocketMessage.StoreInsertKeys -> {
                // Insert, get and delete-key replies share one shape: the store name plus the
                // resulting items from getStoreItemsAsJsonArray.
                val payload = buildJsonObject {
                    put("storeName", pluginSocketMessage.pluginStore.storeName)
                    put("storeItems", getStoreItemsAsJsonArray(pluginSocketMessage.pluginStore))
                }
                submitMessageToPlugin(
                    pluginSocketMessage.pluginStore.pluginId,
                    pluginSocketMessage.event,
                    pluginSocketMessage.id,
                    payload
                )
            }

            is PluginSocketMessage.StoreGetKeys -> {
                val payload = buildJsonObject {
                    put("storeName", pluginSocketMessage.pluginStore.storeName)
                    put("storeItems", getStoreItemsAsJsonArray(pluginSocketMessage.pluginStore))
                }
                submitMessageToPlugin(
                    pluginSocketMessage.pluginStore.pluginId,
                    pluginSocketMessage.event,
                    pluginSocketMessage.id,
                    payload
                )
            }

            is PluginSocketMessage.StoreDeleteKeys -> {
                val payload = buildJsonObject {
                    put("storeName", pluginSocketMessage.pluginStore.storeName)
                    put("storeItems", getStoreItemsAsJsonArray(pluginSocketMessage.pluginStore))
                }
                submitMessageToPlugin(
                    pluginSocketMessage.pluginStore.pluginId,
                    pluginSocketMessage.event,
                    pluginSocketMessage.id,
                    payload
                )
            }

            is PluginSocketMessage.StoreDelete -> {
                // Deleting a whole store reports only its name, because no items remain.
                val payload = buildJsonObject {
                    put("storeName", pluginSocketMessage.storeName)
                }
                submitMessageToPlugin(
                    pluginSocketMessage.pluginId,
                    pluginSocketMessage.event,
                    pluginSocketMessage.id,
                    payload
                )
            }
        }
    }

    /**
     * Enables the plugin only when no active entry exists. An entry that is present but inactive
     * is re-enabled, while an active one is left alone so listeners are not notified twice.
     */
    private suspend fun handleAddPluginSocketMessage(pluginSocketMessage: PluginSocketMessage.AddPlugin) {
        val existingActivePlugin = _activePlugins[pluginSocketMessage.pluginId]
        if (existingActivePlugin?.isActive == true) return

        enablePluginLocallyAndNotify( pluginSocketMessage.pluginId, pluginSocketMessage.enabledBy)
    }

    private suspend fun handleRemovePluginSocketMessage(pluginSocketMessage: PluginSocketMessage.RemovePlugin) {
        // Removal is unconditional: it does not check whether the plugin was active.
        disablePluginLocallyAndNotify(pluginSocketMessage.pluginId)
    }


    /**
     * Builds the same envelope that incoming plugin messages use. A null type or uuid is written
     * as JSON null, not left out.
     */
    private fun submitMessageToPlugin(
        pluginId: String,
        messageType: Int?,
        messageId: String?,
        data: JsonObject,
    ) {
        val payload = buildJsonObject {
            put("type", messageType)
            put("uuid", messageId)
            put("payload", data)
        }
        submitEventToPlugin(pluginId, payload)
    }

    companion object {
        /**
         * Produces one object per store item, in storeItems order. A store with no items gives [].
         */
        private fun getStoreItemsAsJsonArray(pluginStore: PluginStore) = buildJsonArray {
            for (storeItem in pluginStore.storeItems) {
                add(buildJsonObject {
                    put("timestamp", storeItem.timestamp)
                    put("peerId", storeItem.peerId)
                    put("payload", storeItem.payload)
                    put("key", storeItem.key)
                })
            }
        }

        /**
         * The hidden-participant flag is written under both "hidden_participant" and
         * "hiddenParticipant" with the same value, so readers of either key get the same answer.
         */
        internal fun DyteJoinedMeetingParticipant.toJsonObject() = buildJsonObject {
            put("id", id)
            put("userId", userId)
            put("name", name)
            put("picture", picture)
            put("isHost", isHost)
            put("clientSpecificId", clientSpecificId)
            putJsonObject("flags") {
                put("recorder", flags.recorder)
                put("hidden_participant", flags.hiddenParticipant)
                put("hiddenParticipant", flags.hiddenParticipant)
            }
            put("videoEnabled", videoEnabled)
            put("audioEnabled", audioEnabled)
        }

        /**
         * Extends the participant form with the waitlist status as its lowercased enum constant
         * name, the organization id, and the recorder and hidden values taken from
         * permissions.miscellaneous rather than from flags.
         */
        internal fun DyteSelfParticipant.toJsonObject(organizationId: String) = buildJsonObject {
            put("id", id)
            put("userId", userId)
            put("name", name)
            put("picture", picture)
            put("isHost", isHost)
            put("clientSpecificId", clientSpecificId)
            putJsonObject("flags") {
                put("recorder", flags.recorder)
                put("hidden_participant", flags.hiddenParticipant)
                put("hiddenParticipant", flags.hiddenParticipant)
            }
            put("videoEnabled", videoEnabled)
            put("audioEnabled", audioEnabled)
            put("waitlistStatus", waitListStatus.name.lowercase())
            put("organizationId", organizationId)
            put("isRecorder", permissions.miscellaneous.isRecorder)
            put("isHidden", permissions.miscellaneous.isHiddenParticipant)
        }
    }
}
