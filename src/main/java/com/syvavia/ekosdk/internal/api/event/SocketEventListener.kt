/*
 * Pairs an Emitter.Listener callback with the event name it handles.
 */
package com.syvavia.ekosdk.internal.api.event

import io.socket.emitter.Emitter

/**
 * A socket.io listener bound to one event name.
 */
abstract class SocketEventListener : Emitter.Listener {
    abstract val event: String
}
