package com.syvavia.ekosdk.internal

/**
 * What this device knows of a flag: whether the signed-in user set it, as last read from the
 * server, and the server flag hash that answer belongs to.
 */
data class EkoLocalFlag(
    var isFlaggedByMe: Boolean = false,
    var syncedUpHash: String? = null
)
