/*
 * Holds one post record read from JSON by Gson. Each constructor parameter is bound to a JSON key
 * through @SerializedName. Path, data and metadata are private and are read only through the
 * getters below. Those getters turn a missing path into an empty string and pass on data or
 * metadata only when it is a JSON object.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap
import com.syvavia.ekosdk.EkoFlag
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * Several property names differ from their JSON keys: mid reads "_id", reactionCount reads
 * "reactionsCount", flag reads "hashFlag" and deleted reads "isDeleted". Renaming a property
 * leaves its binding unchanged, but editing a key string breaks it.
 */
data class EkoPostDto(
        @SerializedName("postId")
        val postId: String,
        @SerializedName("_id")
        val mid: String,
        @SerializedName("path")
        private val path: String? = null,
        @SerializedName("feedId")
        val feedId: String? = null,
        @SerializedName("parentPostId")
        val parentPostId: String? = null,
        @SerializedName("postedUserId")
        var postedUserId: String,
        @SerializedName("sharedUserId")
        val sharedUserId: String? = null,
        @SerializedName("dataType")
        val dataType: String,
        @SerializedName("data")
        private val data: JsonElement? = null,
        @SerializedName("metadata")
        private val metadata: JsonElement? = null,
        @SerializedName("sharedCount")
        val sharedCount: Int = 0,
        @SerializedName("targetType")
        var targetType: String,
        @SerializedName("targetId")
        var targetId: String,
        @SerializedName("reactions")
        val reactions: AmityReactionMap? = null,
        @SerializedName("reactionsCount")
        val reactionCount: Int = 0,
        @SerializedName("myReactions")
        val myReactions: List<String>? = null,
        @SerializedName("latestReaction")
        val latestReaction: EkoReactorDto? = null,
        @SerializedName("commentsCount")
        val commentsCount: Int = 0,
        @SerializedName("flagCount")
        val flagCount: Int = 0,
        @SerializedName("hashFlag")
        val flag: EkoFlag? = null,
        @SerializedName("children")
        val children: List<String>,
        @SerializedName("isDeleted")
        val deleted: Boolean,
        @SerializedName("editedAt")
        val editedAt: DateTime? = null,
        @SerializedName("feedType")
        var feedType: String,
        @SerializedName("mentionees")
        var mentionees: List<EkoMentioneesDto>? = null,
        @SerializedName("impression")
        val impression: Int = 0,
        @SerializedName("reach")
        val reach: Int = 0
) : EkoObjectDto() {
    // Callers never see null. A post whose JSON has no path, or a null path, returns "".
    fun getPath(): String {
        return path ?: ""
    }

    // Only a JSON object is exposed; other JSON kinds yield null
    fun getData(): JsonObject? {
        // A null data field stops at the safe call and returns null before the object check runs.
        return data?.let {
            if (it.isJsonObject) it.asJsonObject else null
        }
    }

    // Follows the same rule as getData, so metadata sent as a JSON array or a string also gives
    // null.
    fun getMetadata(): JsonObject? {
        return metadata?.let {
            if (it.isJsonObject) it.asJsonObject else null
        }
    }
}
