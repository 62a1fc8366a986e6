/*
 * Holds one message preview as Gson maps it from JSON. It renames the server's messageId,
 * channelPublicId, messageFeedId and creatorPublicId keys to the SDK's own id names.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * data stays an untyped JsonObject and may be null.
 */
internal data class MessagePreviewDto(
    @SerializedName("messageId")
    val messagePreviewId: String,
    @SerializedName("dataType")
    val dataType: String,
    @SerializedName("data")
    val data: JsonObject?,
    @SerializedName("channelPublicId")
    val channelId: String,
    @SerializedName("messageFeedId")
    val subChannelId: String,
    @SerializedName("creatorPublicId")
    val creatorId: String,
    @SerializedName("isDeleted")
    val isDeleted: Boolean,
    @SerializedName("segment")
    val segment: Int,
) : EkoObjectDto()
