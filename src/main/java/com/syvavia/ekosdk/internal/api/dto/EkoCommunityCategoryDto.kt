/*
 * Holds one community category as Gson reads it, with its avatar given as a file id and free-form
 * metadata kept as a JSON object.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class EkoCommunityCategoryDto(
        @SerializedName("categoryId") val categoryId: String,
        @SerializedName("name") val name: String,
        @SerializedName("avatarFileId") val avatarFileId: String,
        @SerializedName("metadata") val metadata: JsonObject,
        @SerializedName("isDeleted") val deleted: Boolean
) : EkoObjectDto()
