/*
 * Keeps at most one listener and passes the room-joined signal straight to it.
 */
package io.evbenor.core.plugins

/**
 * Holds the one plugins controller to tell when the room is joined.
 */
class PluginsInternalRoomJoinListenerStore {
    private var listener: PluginsInternalRoomJoinListener? = null

    /**
     * Adding a listener replaces any earlier one, and notifying with none registered does nothing.
     */
    fun addListener(listener: PluginsInternalRoomJoinListener) {
        this.listener = listener
    }

    fun removeListener() {
        listener = null
    }

    fun notifyRoomJoined() {
        listener?.onRoomJoined()
    }
}
