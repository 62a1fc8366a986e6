/*
 * Resolves a URI into a SocketClient through a Manager. The scheme, host and port identify a
 * connection, and the path selects the namespace. A fresh Manager is built when the options force
 * one, multiplexing is off, or a cached Manager already holds that namespace; otherwise the entry
 * in cache is reused if present.
 */
package io.evbenor.socketio

import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath
import unnamed.Manager
import unnamed.SocketClient

class IO {

    companion object {
        val cache: MutableMap<String, Any> = mutableMapOf()
        fun socket (
            uri: String,
            opts: IOOptions
        ): SocketClient = _lookup(uri, opts)

        fun _lookup(uri: String, opts: IOOptions): SocketClient {
            val parsed = URLBuilder(uri)
            val id = parsed.protocol.name + "://" + parsed.host + ":" + parsed.port
            val path = parsed.encodedPath
            val sameNamespace =
                cache.containsKey(id) && (cache[id] as Manager).nsps.containsKey(path)
            // Null forceNew or multiplex counts as not set, so neither forces a new Manager.
            val newConnection = (opts.forceNew == true) || (opts.multiplex == false)
                    || sameNamespace

            val io = if (newConnection) {
                Manager(uri, opts)
            } else {
                (cache[id] ?: Manager(uri, opts)) as Manager
            }

            // The URI's query parameters replace opts.query only when there are some, and only
            // after the Manager was created with opts.
            if (!parsed.parameters.isEmpty()) opts.query = parsed.parameters.build()

            // A URI with no path segments asks for the root namespace "/".
            return io.socket(if (parsed.pathSegments.isEmpty()) "/" else parsed.encodedPath)
        }

    }
}
