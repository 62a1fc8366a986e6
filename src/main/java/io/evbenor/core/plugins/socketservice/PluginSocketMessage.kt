/*
 * Models the plugin messages sent over the socket as one sealed hierarchy, so a when over
 * PluginSocketMessage can cover every case. Each subclass fixes its event number by passing a
 * PluginsSocketEvent id to the base constructor, so callers never set it. Room, peer, custom and
 * store messages also forward their optional id to the base, while AddPlugin and RemovePlugin do
 * not.
 */
package io.evbenor.core.plugins.socketservice

import kotlinx.serialization.json.JsonElement

/**
 * The id defaults to null, and subclasses that override it pass the same value up, so reading id
 * through the base type gives the subclass's value.
 */
sealed class PluginSocketMessage(val event: Int, open val id: String? = null) {
    /**
     * Passes no id, so id is always null for this message, and the same holds for RemovePlugin.
     */
    data class AddPlugin(
        val pluginId: String,
        val enabledBy: String,
    ) : PluginSocketMessage(PluginsSocketEvent.ADD_PLUGIN.id)

    data class RemovePlugin(
        val pluginId: String,
        val disabledBy: String,
    ) : PluginSocketMessage(PluginsSocketEvent.REMOVE_PLUGIN.id)

    data class EnablePluginForRoom(
        override val id: String? = null,
        val pluginId: String,
        val enabledBy: String,
    ) : PluginSocketMessage(PluginsSocketEvent.ENABLE_PLUGIN_FOR_ROOM.id, id)

    data class DisablePluginForRoom(
        override val id: String? = null,
        val pluginId: String,
        val disabledBy: String,
    ) : PluginSocketMessage(PluginsSocketEvent.DISABLE_PLUGIN_FOR_ROOM.id, id)

    data class EnablePluginForPeers(
        override val id: String? = null,
        val pluginId: String,
        val enabledBy: String,
    ) : PluginSocketMessage(PluginsSocketEvent.ENABLE_PLUGIN_FOR_PEERS.id, id)

    data class DisablePluginForPeers(
        override val id: String? = null,
        val pluginId: String,
        val disabledBy: String,
    ) : PluginSocketMessage(PluginsSocketEvent.DISABLE_PLUGIN_FOR_PEERS.id, id)

    /**
     * pluginData may be any JSON element and is not checked here; CustomPluginEventToPeers has the
     * same fields and differs only in its event number.
     */
    data class CustomPluginEventToRoom(
        override val id: String? = null,
        val pluginId: String,
        val pluginData: JsonElement,
    ) : PluginSocketMessage(PluginsSocketEvent.CUSTOM_PLUGIN_EVENT_TO_ROOM.id, id)

    data class CustomPluginEventToPeers(
        override val id: String? = null,
        val pluginId: String,
        val pluginData: JsonElement,
    ) : PluginSocketMessage(PluginsSocketEvent.CUSTOM_PLUGIN_EVENT_TO_PEERS.id, id)

    /**
     * The three key operations share one shape and are told apart only by their event number.
     */
    data class StoreInsertKeys(
        override val id: String? = null,
        val pluginStore: PluginStore,
    ) : PluginSocketMessage(PluginsSocketEvent.STORE_INSERT_KEYS.id, id)

    data class StoreDeleteKeys(
        override val id: String? = null,
        val pluginStore: PluginStore,
    ) : PluginSocketMessage(PluginsSocketEvent.STORE_DELETE_KEYS.id, id)

    data class StoreGetKeys(
        override val id: String? = null,
        val pluginStore: PluginStore,
    ) : PluginSocketMessage(PluginsSocketEvent.STORE_GET_KEYS.id, id)

    /**
     * Names the store by plugin and store name rather than through a PluginStore.
     */
    data class StoreDelete(
        override val id: String? = null,
        val pluginId: String,
        val storeName: String,
    ) : PluginSocketMessage(PluginsSocketEvent.STORE_DELETE.id, id)
}
