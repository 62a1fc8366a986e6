/*
 * Holds an optional channel id and name for creating a sub-channel, both null by default.
 */
package com.syvavia.ekosdk.internal.api.socket.request

internal data class SubChannelCreateRequest constructor(
    val channelId: String? = null,
    val name: String? = null
)
