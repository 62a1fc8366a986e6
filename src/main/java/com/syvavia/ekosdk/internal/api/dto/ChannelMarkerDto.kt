/*
 * One user's read state in a channel, parsed by Gson; entityId fills channelId and isMentioned
 * fills hasMentioned.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

data class ChannelMarkerDto(
    @SerializedName("entityId")
    val channelId: String,
    @SerializedName("userId")
    val userId: String,
    @SerializedName("unreadCount")
    val unreadCount: Int,
    @SerializedName("isDeleted")
    val isDeleted: Boolean,
    @SerializedName("isMentioned")
    val hasMentioned: Boolean
) : EkoObjectDto()
