package io.evbenor.socketio.src.engine

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * The text of a JSON string; null for numbers, booleans, objects, arrays and null.
 */
fun JsonElement.asString(): String? =
    (this as? JsonPrimitive)?.takeIf { it.isString }?.content
