/*
 * Numbers the plugin socket events with consecutive slugs, from 0 to 12, all under one shared
 * base.
 */
package io.evbenor.core.plugins.socketservice

import io.evbenor.core.socket.socketservice.SocketServiceUtils

enum class PluginsSocketEvent(slug: Int) {
    GET_PLUGINS(0),
    ADD_PLUGIN(1),
    ENABLE_PLUGIN_FOR_ROOM(2),
    DISABLE_PLUGIN_FOR_PEERS(3),
    ENABLE_PLUGIN_FOR_PEERS(4),
    DISABLE_PLUGIN_FOR_ROOM(5),
    REMOVE_PLUGIN(6),
    CUSTOM_PLUGIN_EVENT_TO_ROOM(7),
    CUSTOM_PLUGIN_EVENT_TO_PEERS(8),
    STORE_INSERT_KEYS(9),
    STORE_GET_KEYS(10),
    STORE_DELETE_KEYS(11),
    STORE_DELETE(12);

    /**
     * Declared before id so that it is already set when id's initializer runs. Otherwise id would
     * be computed from 0.
     */
    private val base = 2

    /**
     * Every entry uses the same base, so entries differ only by slug.
     */
    val id = SocketServiceUtils.generateSocketEventId(base, slug)
}
