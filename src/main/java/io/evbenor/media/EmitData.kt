/*
 * Optional event name with an optional untyped payload map, both null by default.
 */
package io.evbenor.media

class EmitData(
    val name: String? = null,

    val data: Map<Any, Any>? = null
)
