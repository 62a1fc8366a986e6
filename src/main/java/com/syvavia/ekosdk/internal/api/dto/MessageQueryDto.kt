/*
 * Holds one page of a message query result: messages together with users, files, reactions and
 * sub-channels, plus the paging token.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.syvavia.ekosdk.internal.data.model.EkoMessageQueryToken
import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, either an empty list or a fresh token.
 */
internal data class MessageQueryDto(
        @SerializedName("messages") var messages: List<EkoMessageDto> = listOf(),
        @SerializedName("users") var users: List<EkoUserDto> = listOf(),
        @SerializedName("files") var files: List<EkoFileDto> = listOf(),
        @SerializedName("reactions") val reactions: List<EkoReactorDto> = listOf(),
        @SerializedName("paging") val token: EkoMessageQueryToken = EkoMessageQueryToken(),
        @SerializedName("messageFeeds") val subChannels: List<SubChannelDto> = listOf()
)
