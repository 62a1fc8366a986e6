/*
 * Gson maps one channel record from JSON into EkoChannelDto, tying each property to its JSON key
 * through @SerializedName, so "_id" lands in mid and "isDeleted" in deleted. Most fields are
 * nullable with null defaults, while channelId, lastActivity and moderatorMemberCount have no
 * default. Metadata is kept as a raw JsonElement and reaches callers only through getMetadata,
 * which filters it by shape.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

internal data class EkoChannelDto(
        @SerializedName("channelId")
        val channelId: String,
        @SerializedName("_id")
        val mid: String? = null,
        @SerializedName("path")
        val path: String? = null,
        @SerializedName("type")
        val type: String? = null,
        @SerializedName("displayName")
        val displayName: String? = null,
        @SerializedName("metadata")
        private val metadata: JsonElement? = null,
        @SerializedName("messageCount")
        val messageCount: Int? = null,
        @SerializedName("isRateLimited")
        val isRateLimited: Boolean? = null,
        @SerializedName("isMuted")
        val isMuted: Boolean? = null,
        @SerializedName("lastActivity")
        val lastActivity: DateTime,
        @SerializedName("memberCount")
        val memberCount: Int? = null,
        @SerializedName("tags")
        val tags: AmityTags? = null,
        @SerializedName("avatarFileId")
        val avatarFileId: String? = null,
        @SerializedName("moderatorMemberCount")
        val moderatorMemberCount: Int,
        @SerializedName("isDeleted")
        val deleted: Boolean? = null,
        @SerializedName("messagePreviewId")
        val messagePreviewId: String? = null,
        @SerializedName("isPublic")
        val isPublic: Boolean? = null
) : EkoObjectDto() {

    // Metadata is exposed only when the raw element is a JSON object
    fun getMetadata(): JsonObject? {
        // A JSON null, array or primitive gives null here; for example, a metadata value of [1,2]
        // returns null instead of reaching asJsonObject, which would throw IllegalStateException
        // on a non-object.
        return if (metadata != null && metadata.isJsonObject)
            metadata.asJsonObject
        else null
    }

}
