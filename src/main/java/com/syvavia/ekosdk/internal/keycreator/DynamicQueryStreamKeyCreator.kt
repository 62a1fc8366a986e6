package com.syvavia.ekosdk.internal.keycreator

/**
 * Adds a SQL condition string on top of the base stream key.
 */
interface DynamicQueryStreamKeyCreator : QueryStreamKeyCreator {
    val filterQuery: String
}
