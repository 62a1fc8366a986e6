/*
 * Declares the socket contract for plugins in a meeting. It has one Flow for incoming plugin
 * messages and suspending requests that list, add, enable, disable and remove plugins, send custom
 * events, and manage named key stores inside a plugin. Every request is scoped by pluginId. Most
 * of them also take a nullable messageId, and the store calls take a store name as well. Two small
 * data classes carry the structured input and output of these calls.
 */
package io.evbenor.core.plugins.socketservice

import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonElement

/**
 * All requests are suspend functions, so they must be called from a coroutine. Only
 * getActivePlugins returns data to the caller; every other request returns Unit. Listening is
 * separate from sending, and a caller collects listenToPluginSocketMessages independently of the
 * calls it makes. Peer-targeted operations take a list of peer IDs, and the matching room-wide
 * variants take none.
 */
interface PluginsSocketHandler {

    /**
     * Returns a Flow to listen to Plugins Socket messages
     */
    fun listenToPluginSocketMessages(): Flow<PluginSocketMessage>

    /**
     * Get all active plugins in the meeting
     *
     * @return Plugin descriptions for all active plugins
     */
    suspend fun getActivePlugins(): List<ActivePlugin>

    /**
     * Add a plugin to the meeting
     *
     * @param pluginId ID of the plugin
     * @param staggered True, if the plugin is staggered
     */
    suspend fun addPlugin(pluginId: String, staggered: Boolean)

    /**
     * Enable a plugin for the full meeting
     *
     * @param pluginId ID of the plugin
     * @param messageId ID of this enable event
     */
    suspend fun enablePluginForRoom(pluginId: String, messageId: String?)

    /**
     * Disable a plugin for the full meeting
     *
     * @param pluginId ID of the plugin
     * @param messageId ID of this disable event
     */
    suspend fun disablePluginForRoom(pluginId: String, messageId: String?)

    /**
     * Enable a plugin for just a set of peers
     *
     * @param peerIds Peer IDs for which this plugin has to be enabled.
     * @param pluginId ID of the plugin
     * @param messageId ID of this enable event
     */

    suspend fun enablePluginForPeers(pluginId: String, peerIds: List<String>, messageId: String?)

    /**
     * Disable a plugin for just a set of peers
     *
     * @param peerIds Peer IDs for which this plugin has to be Disabled.
     * @param pluginId ID of the plugin
     * @param messageId ID of this Disable event
     */
    suspend fun disablePluginForPeers(pluginId: String, peerIds: List<String>, messageId: String?)

    /**
     * Remove a plugin from the meeting
     *
     * @param pluginId ID of the plugin
     */
    suspend fun removePlugin(pluginId: String)

    /**
     * Send a custom plugin event to the room
     *
     * @param pluginId ID of the plugin
     * @param data Payload
     * @param messageId ID of this event
     */
    suspend fun sendCustomPluginEventToRoom(pluginId: String, data: JsonElement, messageId: String?)

    /**
     * Send a custom plugin event to a set of selected peers in the room
     *
     * @param pluginId ID of the plugin
     * @param peerIds Array of PeerID(s)
     * @param data Payload
     * @param messageId ID of this event
     */
    suspend fun sendCustomPluginEventToPeers(
        pluginId: String,
        peerIds: List<String>,
        data: JsonElement,
        messageId: String?
    )

    /**
     * Insert keys in a Plugin Store
     *
     * @param pluginId ID of the plugin
     * @param store ID of the store
     * @param insertKeys Keys to be inserted
     * @param messageId ID of this event
     */
    suspend fun storeInsertKeys(
        pluginId: String,
        store: String,
        insertKeys: List<PluginStoreKeyEntry>,
        messageId: String?
    )

    /**
     * Retrieve keys from a Plugin Store
     *
     * @param pluginId ID of the plugin
     * @param store ID of the store
     * @param getKeys Keys to be retrieved
     * @param messageId ID of this event
     */
    suspend fun storeGetKeys(pluginId: String, store: String, getKeys: List<String>, messageId: String?)

    /**
     * Delete keys from a Plugin Store
     *
     * @param pluginId ID of the plugin
     * @param store ID of the store
     * @param deleteKeys Keys to be deleted
     * @param messageId ID of this event
     */
    suspend fun storeDeleteKeys(
        pluginId: String,
        store: String,
        deleteKeys: List<String>,
        messageId: String?
    )

    /**
     * Delete an entire Plugin Store
     *
     * @param pluginId ID of the plugin
     * @param store ID of the store
     * @param messageId ID of this event
     */
    suspend fun deleteStore(pluginId: String, store: String, messageId: String?)

    /**
     * Element type of the list returned by getActivePlugins. It pairs a plugin id with an
     * enabledBy string, and both are plain Strings with no further structure.
     */
    data class ActivePlugin(
        val id: String,
        val enabledBy: String
    )

    /**
     * Input entry for storeInsertKeys. Its payload is nullable, so an entry can name a key without
     * any data. Unlike PluginStore.PluginStoreItem, it carries no timestamp or peerId, only the
     * key and payload.
     */
    data class PluginStoreKeyEntry(
        val key: String,
        val payload: JsonElement?
    )
}
