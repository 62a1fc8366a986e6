/*
 * Wraps one socket.io client Manager and keeps one SocketClient per namespace in nsps.
 */
package unnamed

import io.evbenor.socketio.src.Logger
import java.net.URI
import io.socket.client.Manager as ClientManager

/**
 * One engine connection to [uri], shared by the namespace sockets that [socket] hands out. The
 * socket.io and engine.io protocol work is done by the served Java client.
 */
class Manager(uri: String, opts: ManagerOptions) {
    /**
     * Built once per Manager from the converted options; every SocketClient made below shares it.
     */
    private val manager = ClientManager(URI(uri), opts.toClientOptions())

    /**
     * Sockets by namespace, for example "/".
     */
    val nsps: MutableMap<String, SocketClient> = mutableMapOf()

    /**
     * The block runs, and logs, only the first time a namespace is requested; later calls return
     * the stored SocketClient.
     */
    fun socket(nsp: String): SocketClient = nsps.getOrPut(nsp) {
        Logger.debug("Manager::socket::$nsp")
        SocketClient(manager.socket(nsp), this)
    }

    /**
     * Manager events such as "reconnect" and "reconnect_attempt"; [fn] gets the first argument
     * of the event (the attempt number for "reconnect_attempt"), or null.
     */
    fun on(event: String, fn: (Any?) -> Unit) {
        manager.on(event) { args -> fn(args.firstOrNull()) }
    }
}
