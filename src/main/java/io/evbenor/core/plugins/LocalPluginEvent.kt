/*
 * Each constant's id is the plugin-base id for its slug.
 */
package io.evbenor.core.plugins

import io.evbenor.core.socket.socketservice.SocketServiceUtils

/**
 * Requests a plugin's page makes to this client (not to the socket service). Their ids share the
 * plugin base (2) with the plugin socket events, above the slugs the service uses.
 */
enum class LocalPluginEvent(slug: Int) {
    GET_PLUGIN_INITIATOR(100),
    GET_DISPLAY_TITLE(101),
    GET_ROOM_NAME(102),
    CHAT_MESSAGE(103),
    GET_PEER(104),
    GET_PEERS(105),
    CUSTOM_PLUGIN_EVENT_TO_PARENT(106);

    /**
     * Computed once per constant: GET_PLUGIN_INITIATOR gets (2 shl 16) + 100 = 131172, and
     * CUSTOM_PLUGIN_EVENT_TO_PARENT gets 131178.
     */
    val id: Int = SocketServiceUtils.generateSocketEventId(2, slug)
}
