/*
 * Holds one socket event: user id, event name, raw args and connection state; toString deep-prints
 * the args for logs.
 */
package com.syvavia.ekosdk.internal.api

import com.google.common.base.MoreObjects
import io.socket.client.Socket
import java.util.Arrays

class SocketConnectionEvent(
    val userId: String, socket: Socket,
    @JvmField
    val event: String,
    val args: Array<Any?>
) {

    /**
     * Taken when the event is built; the socket itself is not kept.
     */
    val isConnected: Boolean = socket.connected()

    override fun toString(): String {
        return MoreObjects.toStringHelper(this)
            .add("userId", userId)
            .add("isConnected", isConnected)
            .add("event", event)
            .add("args", Arrays.deepToString(args))
            .toString()
    }

}
