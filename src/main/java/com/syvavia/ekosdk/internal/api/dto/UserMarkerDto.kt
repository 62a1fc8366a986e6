package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * The current user's overall unread state across all channels.
 */
data class UserMarkerDto(
    @SerializedName("userId") val userId: String,
    @SerializedName("unreadCount") val unreadCount: Int = 0,
    @SerializedName("hasMentioned") val hasMentioned: Boolean = false,
    @SerializedName("lastSyncAt") val lastSyncAt: DateTime? = null
) : EkoObjectDto()
