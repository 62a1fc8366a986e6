/*
 * Holds one comment as Gson reads it from the server, mapping each JSON key named in
 * @SerializedName onto a property, with the server's "_id" going into mid. The free-form data and
 * metadata fields are kept as raw JsonElement values. They are exposed only through accessors that
 * return a JsonObject when the element really is an object, so callers never see arrays or
 * primitives there. setData and setMetadata accept only objects.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionMap
import com.syvavia.ekosdk.EkoFlag
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

class EkoCommentDto(
        @SerializedName("commentId") val commentId: String,
        @SerializedName("_id") val mid: String,
        @SerializedName("referenceType") val referenceType: String,
        @SerializedName("referenceId") val referenceId: String,
        @SerializedName("userId") val userId: String,
        @SerializedName("parentId") var parentId: String? = null,
        @SerializedName("rootId") val rootId: String? = null,
        @SerializedName("dataType") val dataType: String,
        @SerializedName("dataTypes") var dataTypes: List<String>,
        @SerializedName("targetType") var targetType: String,
        @SerializedName("targetId") var targetId: String,
        @SerializedName("attachments") @JvmField val attachments: JsonArray,
        @SerializedName("childrenNumber") val childrenNumber: Int = 0,
        @SerializedName("data") @JvmField var data: JsonElement? = null,
        @SerializedName("metadata") private var metadataElement: JsonElement? = null,
        @SerializedName("flagCount") val flagCount: Int = 0,
        @SerializedName("hashFlag") val flag: EkoFlag? = null,
        @SerializedName("reactions") val reactions: AmityReactionMap,
        @SerializedName("reactionsCount") val reactionCount: Int = 0,
        @SerializedName("myReactions") val myReactions: List<String>? = null,
        @SerializedName("isDeleted") val deleted: Boolean,
        @SerializedName("editedAt") val editedAt: DateTime,
        @SerializedName("children") val children: List<String>? = null,
        @SerializedName("mentionees") var mentionees : List<EkoMentioneesDto>,
        @SerializedName("path") val path: String,
        @SerializedName("segmentNumber") val segmentNumber: Int = 0
) : EkoObjectDto() {
    // Returns data only when it holds a JSON object; a missing value, an array or a primitive such
    // as "text" all give null. @JvmField on data stops Kotlin from generating its own getData,
    // which would clash with this method.
    fun getData(): JsonObject? {
        return if (this.data == null || !data!!.isJsonObject) {
            null
        } else this.data!!.asJsonObject
    }

    fun setData(data: JsonObject) {
        this.data = data
    }

    // Follows the same rule as getData for metadataElement, which stays private under another name
    // so that this method owns the getMetadata signature.
    fun getMetadata(): JsonObject? {
        return if (metadataElement == null || !metadataElement!!.isJsonObject) {
            null
        } else metadataElement!!.asJsonObject
    }

    fun setMetadata(metadata: JsonObject) {
        this.metadataElement = metadata
    }

    // Returns the attachments array, or null when the field holds nothing.
    fun getAttachments(): JsonArray? {
        return if (attachments == null || !attachments.isJsonArray) {
            null
        } else attachments.asJsonArray
    }
}
