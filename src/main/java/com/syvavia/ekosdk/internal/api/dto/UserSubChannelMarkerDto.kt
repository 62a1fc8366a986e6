package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * The current user's read position in one sub channel (feedId) of a channel (entityId).
 */
data class UserSubChannelMarkerDto(
    @SerializedName("feedId") val subChannelId: String,
    @SerializedName("entityId") val channelId: String,
    @SerializedName("userId") val userId: String,
    @SerializedName("unreadCount") val unreadCount: Int = 0,
    @SerializedName("readToSegment") val readToSegment: Int = 0,
    @SerializedName("deliveredToSegment") val deliveredToSegment: Int = 0,
    @SerializedName("hasMentioned") val hasMentioned: Boolean = false,
    @SerializedName("isDeleted") val isDeleted: Boolean = false
) : EkoObjectDto()
