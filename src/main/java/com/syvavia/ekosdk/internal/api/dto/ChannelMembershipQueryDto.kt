package com.syvavia.ekosdk.internal.api.dto

import com.syvavia.ekosdk.internal.data.model.EkoChannelMembershipQueryToken
import com.google.gson.annotations.SerializedName

/**
 * One page of channel members with their users and files.
 */
internal data class ChannelMembershipQueryDto(
    @SerializedName("channels") val channels: List<EkoChannelDto> = emptyList(),
    @SerializedName("channelUsers") val channelMemberships: List<EkoChannelMembershipDto> = emptyList(),
    @SerializedName("users") val users: List<EkoUserDto> = emptyList(),
    @SerializedName("files") val files: List<EkoFileDto> = emptyList(),
    @SerializedName("paging") val token: EkoChannelMembershipQueryToken? = null
)
