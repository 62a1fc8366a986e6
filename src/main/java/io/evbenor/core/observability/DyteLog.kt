/*
 * Serializable log entry that can be flattened into a string map.
 */
package io.evbenor.core.observability

import kotlinx.serialization.Serializable

@Serializable
data class DyteLog(
    val id: Int,
    val message: String,
    val loggedAt: String,
    val level: LogSeverity,
    val attrs: Map<String, String?>?
) {
    /**
     * Attrs are added last, so an attrs key like "id" overrides the fixed field.
     */
    fun asMap() = mapOf(
        "id" to id.toString(),
        "message" to message,
        "loggedAt" to loggedAt,
        "level" to level.name,
    ) + (attrs ?: emptyMap())
}
