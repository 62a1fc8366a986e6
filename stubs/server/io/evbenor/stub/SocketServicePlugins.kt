/*
 * Handlers keep two maps under a lock on this object. One holds the active plugins, by room and
 * then by plugin id. The other holds the stores, by room, plugin id and store name. Enabling or
 * disabling changes the active map only when no peer list is given; a per-peer change is just
 * pushed to those peers and the sender. Plugin events are dropped unless the plugin is active in
 * the room. Store inserts and deletes are pushed to the whole room, while reads are answered to
 * the asker alone.
 */
package io.evbenor.stub

import draretor.Events
import okio.ByteString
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
import socket.plugin.PluginStoreItem
import socket.plugin.PluginStoreResponse
import socket.plugin.RemovePluginRequest

/**
 * The plugins of each room, kept in memory: which plugins are active and who activated them, the
 * plugins' events between peers, and their key-value stores. Only a peer whose preset may start
 * plugins activates or closes one; the change is pushed to the room.
 */
class SocketServicePlugins(private val servers: MeetingServers) {
    private val active = mutableMapOf<String, LinkedHashMap<String, EnablePluginResponse>>()
    private val stores = mutableMapOf<Triple<String, String, String>, LinkedHashMap<String, PluginStoreItem>>()
    private val stub get() = servers.socketService

    private fun mayStart(peer: SocketServiceStub.Peer) = servers.participant(peer.authToken)?.preset == "host"

    private fun known(id: String) = servers.api.plugins.any { it.id == id }

    init {
        val stub = servers.socketService
        stub.on(Events.socketHub_pluginMessage_getPlugins) { peer, message ->
            val list = synchronized(this) { active[peer.roomId]?.values?.toList().orEmpty() }
            stub.reply(peer, message, EnablePluginsResponse.ADAPTER.encode(EnablePluginsResponse(list)))
        }
        stub.on(Events.socketHub_pluginMessage_addPlugin) { peer, message ->
            enable(peer, message.event, AddPluginRequest.ADAPTER.decode(message.payload ?: return@on).plugin_id)
        }
        stub.on(Events.socketHub_pluginMessage_enablePluginForRoom) { peer, message ->
            enable(peer, message.event, EnablePluginForRoomRequest.ADAPTER.decode(message.payload ?: return@on).plugin_id)
        }
        stub.on(Events.socketHub_pluginMessage_enablePluginForPeers) { peer, message ->
            val request = EnablePluginForPeersRequest.ADAPTER.decode(message.payload ?: return@on)
            enable(peer, message.event, request.plugin_id, request.peers)
        }
        stub.on(Events.socketHub_pluginMessage_removePlugin) { peer, message ->
            disable(peer, message.event, RemovePluginRequest.ADAPTER.decode(message.payload ?: return@on).plugin_id)
        }
        stub.on(Events.socketHub_pluginMessage_disablePluginForRoom) { peer, message ->
            disable(peer, message.event, DisablePluginForRoomRequest.ADAPTER.decode(message.payload ?: return@on).plugin_id)
        }
        stub.on(Events.socketHub_pluginMessage_disablePluginForPeers) { peer, message ->
            val request = DisablePluginForPeersRequest.ADAPTER.decode(message.payload ?: return@on)
            disable(peer, message.event, request.plugin_id, request.peer_ids)
        }
        stub.on(Events.socketHub_pluginMessage_customPluginEventToRoom) { peer, message ->
            val request = PluginEventToRoomRequest.ADAPTER.decode(message.payload ?: return@on)
            send(peer, message.event, request.plugin_id, request.plugin_data, null)
        }
        stub.on(Events.socketHub_pluginMessage_customPluginEventToPeers) { peer, message ->
            val request = PluginEventToPeersRequest.ADAPTER.decode(message.payload ?: return@on)
            send(peer, message.event, request.plugin_id, request.plugin_data, request.peer_ids)
        }
        stub.on(Events.socketHub_pluginMessage_storeInsertKeys) { peer, message ->
            val request = PluginStoreInsertKeysRequest.ADAPTER.decode(message.payload ?: return@on)
            val items = store(peer, request.plugin_id, request.store_name) { store ->
                request.insert_keys.map { key ->
                    PluginStoreItem(System.currentTimeMillis().toString(), peer.peerId, key.store_key, key.payload ?: ByteString.EMPTY)
                        .also { store[key.store_key] = it }
                }
            }
            answerStore(peer, message, request.plugin_id, request.store_name, items, toRoom = true)
        }
        stub.on(Events.socketHub_pluginMessage_storeGetKeys) { peer, message ->
            val request = PluginStoreGetKeysRequest.ADAPTER.decode(message.payload ?: return@on)
            val items = store(peer, request.plugin_id, request.store_name) { store ->
                if (request.get_keys.isEmpty()) store.values.toList() else request.get_keys.mapNotNull { store[it.store_key] }
            }
            answerStore(peer, message, request.plugin_id, request.store_name, items, toRoom = false)
        }
        stub.on(Events.socketHub_pluginMessage_storeDeleteKeys) { peer, message ->
            val request = PluginStoreDeleteKeysRequest.ADAPTER.decode(message.payload ?: return@on)
            val items = store(peer, request.plugin_id, request.store_name) { store -> request.delete_keys.mapNotNull { store.remove(it.store_key) } }
            answerStore(peer, message, request.plugin_id, request.store_name, items, toRoom = true)
        }
        stub.on(Events.socketHub_pluginMessage_storeDelete) { peer, message ->
            val request = PluginStoreDeleteRequest.ADAPTER.decode(message.payload ?: return@on)
            val items = synchronized(this) { stores.remove(Triple(peer.roomId, request.plugin_id, request.store_name))?.values?.toList().orEmpty() }
            answerStore(peer, message, request.plugin_id, request.store_name, items, toRoom = true)
        }
    }

    private fun enable(peer: SocketServiceStub.Peer, event: Int, pluginId: String, to: List<String>? = null) {
        if (!mayStart(peer) || !known(pluginId)) return
        val enabled = EnablePluginResponse(plugin_id = pluginId, enabled_by = peer.peerId)
        if (to == null) synchronized(this) { active.getOrPut(peer.roomId) { linkedMapOf() }[pluginId] = enabled }
        pushTo(peer, event, EnablePluginResponse.ADAPTER.encode(enabled), to)
    }

    private fun disable(peer: SocketServiceStub.Peer, event: Int, pluginId: String, to: List<String>? = null) {
        if (!mayStart(peer)) return
        if (to == null) synchronized(this) { active[peer.roomId]?.remove(pluginId) } ?: return
        pushTo(peer, event, DisablePluginResponse.ADAPTER.encode(DisablePluginResponse(plugin_id = pluginId, disabled_by = peer.peerId)), to)
    }

    private fun send(peer: SocketServiceStub.Peer, event: Int, pluginId: String, data: ByteString, to: List<String>?) {
        if (synchronized(this) { active[peer.roomId]?.containsKey(pluginId) } != true) return
        pushTo(peer, event, PluginEventResponse.ADAPTER.encode(PluginEventResponse(pluginId, data)), to)
    }

    private fun <T> store(peer: SocketServiceStub.Peer, pluginId: String, name: String, block: (LinkedHashMap<String, PluginStoreItem>) -> T): T =
        synchronized(this) { block(stores.getOrPut(Triple(peer.roomId, pluginId, name)) { linkedMapOf() }) }

    private fun answerStore(peer: SocketServiceStub.Peer, request: message.v1.SocketMessage, pluginId: String, name: String, items: List<PluginStoreItem>, toRoom: Boolean) {
        val payload = PluginStoreResponse.ADAPTER.encode(PluginStoreResponse(plugin_id = pluginId, store_name = name, store_items = items))
        if (toRoom) pushTo(peer, request.event, payload, null) else stub.reply(peer, request, payload)
    }

    /** Pushes [payload] to the whole room, or to the peers [to] only. */
    private fun pushTo(peer: SocketServiceStub.Peer, event: Int, payload: ByteArray, to: List<String>?) {
        stub.peers.filter { it.roomId == peer.roomId && (to == null || it.peerId in to || it === peer) }
            .forEach { stub.push(it, event, payload) }
    }
}
