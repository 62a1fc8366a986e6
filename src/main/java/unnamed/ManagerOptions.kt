/*
 * Adds reconnection settings to the options inherited from EngingeSocketOptions and copies them
 * all into the socket.io client's Manager.Options.
 */
package unnamed

import io.ktor.http.formUrlEncode
import io.socket.client.Manager as ClientManager

/**
 * Reconnection options of a [Manager], on top of the engine options.
 */
open class ManagerOptions : EngingeSocketOptions() {
    var reconnection: Boolean = true

    /**
     * Int.MAX_VALUE means retrying in effect never stops.
     */
    var reconnectionAttempts: Int = Int.MAX_VALUE

    var reconnectionDelay: Long = 1000

    /**
     * The same options in the form the served socket.io client takes.
     */
    internal fun toClientOptions(): ClientManager.Options = ClientManager.Options().also {
        it.reconnection = reconnection
        it.reconnectionAttempts = reconnectionAttempts
        it.reconnectionDelay = reconnectionDelay
        it.host = host
        it.rememberUpgrade = rememberUpgrade
        it.transports = transports.toTypedArray()
        // A null query leaves the client's own query untouched; otherwise it is form-URL-encoded,
        // such as a=1&b=2.
        query?.let { params -> it.query = params.formUrlEncode() }
    }
}
