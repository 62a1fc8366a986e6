/*
 * Appends String, Boolean, Number or JsonElement values to a JSON list. Strings, booleans and
 * numbers are wrapped as JsonPrimitive.
 */
package io.evbenor.socketio.src

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

object utils {
    fun handlePrimitive(l: MutableList<JsonElement>, it: Any?) {
        if (it is String) {
            l.add(JsonPrimitive(it))
        } else if (it is Boolean) {
            l.add(JsonPrimitive(it))
        } else if (it is Number) {
            l.add(JsonPrimitive(it))
        } else if (it is JsonElement) {
            // Null or any other type adds nothing.
            l.add(it)
        }
    }
}
