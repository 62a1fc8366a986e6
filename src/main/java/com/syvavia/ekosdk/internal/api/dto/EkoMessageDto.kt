package com.syvavia.ekosdk.internal.api.dto

import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.syvavia.ekosdk.EkoFlag
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * Gson DTO for a chat message; a message lives in a sub channel (message feed) of a channel.
 */
data class EkoMessageDto(
    @SerializedName("messageId") val messageId: String = "",
    @SerializedName("referenceId") val referenceId: String? = null,
    @SerializedName("messageFeedId") val subChannelId: String = "",
    @SerializedName("channelPublicId") val channelId: String = "",
    @SerializedName("channelType") val channelType: String? = null,
    @SerializedName("creatorPublicId") val userId: String = "",
    @SerializedName("parentId") val parentId: String? = null,
    @SerializedName("dataType") val type: String = "",
    @SerializedName("segment") val segment: Int = 0,
    @SerializedName("childCount") val childrenNumber: Int = 0,
    @SerializedName("data") val data: JsonObject? = null,
    @SerializedName("isDeleted") val isDeleted: Boolean = false,
    @SerializedName("flagCount") val flagCount: Int = 0,
    @SerializedName("hashFlag") val flag: EkoFlag? = null,
    @SerializedName("tags") val tags: AmityTags? = null,
    @SerializedName("reactionCount") val reactionCount: Int = 0,
    @SerializedName("reactions") val reactions: AmityReactionMap? = null,
    @SerializedName("myReactions") val myReactions: List<String>? = null,
    @SerializedName("latestReaction") var latestReaction: EkoReactorDto? = null,
    @SerializedName("editedAt") val editedAt: DateTime? = null,
    @SerializedName("metadata") val metadata: JsonObject? = null,
    @SerializedName("mentionedUsers") val mentionees: List<MentioneeDto>? = null,
    @SerializedName("path") val path: String = ""
) : EkoObjectDto()
