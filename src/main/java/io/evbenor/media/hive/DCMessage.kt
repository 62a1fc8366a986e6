/*
 * Serializable message holding a type and a map of JSON primitives.
 */
package io.evbenor.media.hive

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

@Serializable
class DCMessage(val type: String, val payload: Map<String, JsonPrimitive>)
