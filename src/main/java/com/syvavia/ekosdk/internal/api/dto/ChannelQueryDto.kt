/*
 * One page of channel query results, parsed by Gson: channels, memberships, users, files,
 * previews, sub-channel info and the paging token.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.syvavia.ekosdk.internal.data.model.EkoChannelQueryToken
import com.google.gson.annotations.SerializedName

/**
 * Sub-channel info comes from the messageFeedsInfo key, unlike messageFeedInfos in
 * ChannelEventDto, so the two payloads do not read the same field.
 */
internal data class ChannelQueryDto(
        @SerializedName("channels")
        val channelDtoList: List<EkoChannelDto> = emptyList(),
        @SerializedName("channelUsers")
        val channelMembershipDtoList: List<EkoChannelMembershipDto> = emptyList(),
        @SerializedName("paging")
        val token: EkoChannelQueryToken = EkoChannelQueryToken(),
        @SerializedName("users")
        val users: List<EkoUserDto> = emptyList(),
        @SerializedName("files")
        val files: List<EkoFileDto> = emptyList(),
        @SerializedName("messagePreviews")
        val messagePreviews: List<MessagePreviewDto> = emptyList(),
        @SerializedName("messageFeedsInfo")
        val subChannelInfos: List<SubChannelInfoDto> = emptyList()
)
