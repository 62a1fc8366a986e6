/*
 * Wraps a socket.io client Socket so callers work with kotlinx JsonElement lists and plain Kotlin
 * callbacks instead of raw argument arrays. Lifecycle events go through on, which passes only the
 * first argument. Server events go through onEvent, which separates any Ack from the arguments,
 * converts the rest with toJson and offers the Ack as an optional reply function. emit sends one
 * value either without a reply or with an Ack whose reply arguments go through the same toJson
 * conversion. No state is kept beyond the wrapped socket.
 */
package unnamed

import io.evbenor.socketio.src.Logger
import io.evbenor.socketio.src.utils
import io.socket.client.Ack
import io.socket.client.Socket
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import org.json.JSONArray
import org.json.JSONObject

/**
 * A socket.io socket on one namespace of the manager [io].
 */
class SocketClient(private val socket: Socket, val io: Manager) {
    val connected: Boolean
        get() = socket.connected()

    fun connect() {
        socket.connect()
    }

    fun disconnect() {
        socket.disconnect()
    }

    /**
     * Socket events such as "connect" and "disconnect"; [fn] gets the first argument of the
     * event (the reason for "disconnect"), or null.
     */
    fun on(event: String, fn: (Any?) -> Unit) {
        socket.on(event) { args -> fn(args.firstOrNull()) }
    }

    /**
     * Server events with their arguments as JSON, and the acknowledgement callback when the
     * server asked for one.
     */
    fun onEvent(event: String, fn: (ArrayList<JsonElement>, ((Any) -> Unit)?) -> Unit) {
        socket.on(event) { args ->
            val ack = args.lastOrNull() as? Ack
            // Turns the Ack into a one-value reply function. It is null when no Ack arrived, so
            // handlers must check it before replying.
            val onDone: ((Any) -> Unit)? = ack?.let { { data: Any -> it.call(data) } }
            // Every Ack is filtered out, so toJson only ever sees event data.
            fn(toJson(args.filter { it !is Ack }), onDone)
        }
    }

    /**
     * Sends [data] as the one argument of [event]; with [ack] the server's acknowledgement
     * arguments are passed to it as JSON.
     */
    fun emit(event: String, data: Any?, ack: ((ArrayList<JsonElement>?) -> Unit)? = null) {
        Logger.debug("SocketClient::emit::$event")
        if (ack == null) {
            socket.emit(event, data)
        } else {
            // The data is wrapped in an array so it travels as the event's single argument next to
            // the Ack.
            socket.emit(event, arrayOf(data), Ack { args -> ack(toJson(args.toList())) })
        }
    }

    private fun toJson(args: List<Any?>): ArrayList<JsonElement> {
        val list = ArrayList<JsonElement>()
        args.forEach {
            // org.json objects and arrays are reparsed from their JSON text into JsonElement.
            // Every other value goes to utils.handlePrimitive unchanged.
            val value = if (it is JSONObject || it is JSONArray) Json.parseToJsonElement(it.toString()) else it
            utils.handlePrimitive(list, value)
        }
        return list
    }
}
