package com.syvavia.ekosdk.internal.keycreator

/**
 * Adds a SQL condition string on top of the base stream key.
 */
interface DynamicQueryStreamKeyCreator : QueryStreamKeyCreator {
    val filterQuery: String

    /** The values of the ? marks in [filterQuery], in order. */
    val filterArgs: List<Any> get() = emptyList()
}
