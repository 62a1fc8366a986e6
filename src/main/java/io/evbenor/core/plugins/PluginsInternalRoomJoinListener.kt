/*
 * Called through PluginsInternalRoomJoinListenerStore.notifyRoomJoined, on the caller's thread.
 */
package io.evbenor.core.plugins

/**
 * Told when the local user has joined the room, so active plugins can be loaded.
 */
interface PluginsInternalRoomJoinListener {
    fun onRoomJoined()
}
