/*
 * Groups sub-channels, messages and users read from one JSON object.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

open class SubChannelListDto constructor(
        @SerializedName("messageFeeds")
        val subChannels: List<SubChannelDto> = listOf(),
        @SerializedName("messages")
        val messages: List<EkoMessageDto> = listOf(),
        @SerializedName("users")
        val users: List<EkoUserDto> = listOf()
) {

}
