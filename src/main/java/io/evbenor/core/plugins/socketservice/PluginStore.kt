package io.evbenor.core.plugins.socketservice

import kotlinx.serialization.json.JsonElement

/**
 * Representation of a Plugin Store
 *
 * @param storeItems List of Store Items identified by their Key
 * @property pluginId Plugin ID in the Store
 * @property storeName Name of the Store in the Plugin
 */
data class PluginStore(
    val pluginId: String,
    val storeName: String,
    val storeItems: List<PluginStoreItem>
) {

    /**
     * Representation of an item in a Plugin Store.
     *
     * @property timestamp Last update timestamp
     * @property peerId ID of the peer who created this key
     * @property key ID of this Store Item
     * @property payload Associated payload (code/JSON data over the key)
     */
    data class PluginStoreItem(
        val timestamp: String,
        val peerId: String,
        val key: String,
        val payload: JsonElement
    )

}
