/*
 * Holds the one optional name field of a sub-channel update, null by default.
 */
package com.syvavia.ekosdk.internal.api.socket.request

internal data class SubChannelUpdateRequest constructor(
    val name: String? = null
)
