package com.syvavia.ekosdk.internal.keycreator

/**
 * Identifies one query stream by its parameters; the hash of the map keys the stored pages.
 */
interface QueryStreamKeyCreator {
    fun toMap(): Map<String, Any>
}
