/*
 * Read and delivered counts for one message, tagged with its sub-channel id, each property bound
 * to a differently named JSON key.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

data class MessageMarkerDto constructor(
    @SerializedName("contentId")
    val messageId: String,
    @SerializedName("feedId")
    val subChannelId: String,
    @SerializedName("readCount")
    val readCount: Int,
    @SerializedName("deliveredCount")
    val deliveredCount: Int
)
    : EkoObjectDto()
