/*
 * Carries one channel event from the server as Gson-mapped lists of channels, memberships, users,
 * files, message previews and sub-channel info.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Memberships, users and files are var, so they can be replaced after parsing.
 */
internal data class ChannelEventDto(
    @SerializedName("channels")
    val channelDtoList: List<EkoChannelDto> = emptyList(),
    @SerializedName("channelUsers")
    var channelMembershipDtoList: List<EkoChannelMembershipDto> = emptyList(),
    @SerializedName("users")
    var users: List<EkoUserDto> = emptyList(),
    @SerializedName("files")
    var files: List<EkoFileDto> = emptyList(),
    @SerializedName("messagePreviews")
    val messagePreviews: List<MessagePreviewDto> = emptyList(),
    @SerializedName("messageFeedInfos")
    val subChannelInfos: List<SubChannelInfoDto> = emptyList()
)
