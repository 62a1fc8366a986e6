package io.evbenor.media

/**
 * Both fields default to null; data keys and values are untyped.
 */
internal class EmitData(
    var name: String? = null,

    var data: Map<Any, Any>? = null
)
