/*
 * Base request body for creating a story, serialized by Gson under the names given in
 * SerializedName. Subclasses fix dataType and build data, while items and metadata default to null
 * when omitted.
 */
package com.elvivik.socialcloud.sdk.dto.social.story

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

abstract class CreateStoryRequest(
    @SerializedName("referenceId")
    val referenceId: String,
    @SerializedName("targetType")
    val targetType: String,
    @SerializedName("targetId")
    val targetId: String,
    @SerializedName("dataType")
    val dataType: String,
    @SerializedName("data")
    val data: JsonObject?,
    @SerializedName("items")
    val items: List<JsonObject>? = null,
    @SerializedName("metadata")
    val metadata: JsonObject? = null
)
