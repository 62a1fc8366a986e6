/*
 * Serializable message with a type string and an untyped JSON object payload.
 */
package io.evbenor.core.socket.events.payloadmodel

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class ResponseModel(
    val type:String,
    val payload: JsonObject
)
