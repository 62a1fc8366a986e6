/*
 * Plain value pairing a sub-channel's id and name with its update time.
 */
package com.syvavia.ekosdk.internal.data.model

import org.joda.time.DateTime

data class SubChannelInfo(
    val subChannelId: String,
    val subChannelName: String,
    val updatedAt: DateTime
)
