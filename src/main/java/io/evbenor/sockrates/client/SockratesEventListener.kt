package io.evbenor.sockrates.client

import message.v1.SocketMessage

/**
 * Sockrates event listener
 */
public fun interface SockratesEventListener {
    /**
     * On event
     */
    public fun onEvent(client: Sockrates, event: Int, message: SocketMessage)
}
