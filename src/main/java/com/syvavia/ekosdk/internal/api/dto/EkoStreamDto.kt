/*
 * Describes one video stream read from JSON with Gson; each annotation maps a JSON key to a
 * property, and metadata, viewer and broadcaster data and recordings stay as raw Gson trees.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Two properties differ from their JSON keys: watcherData is filled from "watcherUrl" and
 * broadcasterData from "streamerUrl". Only streamId must be given when the class is built in
 * Kotlin.
 */
data class EkoStreamDto(
    @SerializedName("streamId")
    val streamId: String,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("metadata")
    val metadata: JsonObject? = null,
    @SerializedName("isReconnecting")
    val isReconnecting: Boolean = false,
    @SerializedName("thumbnailFileId")
    val thumbnailFileId: String? = null,
    @SerializedName("userId")
    val userId: String? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("watcherUrl")
    val watcherData: JsonObject? = null,
    @SerializedName("streamerUrl")
    val broadcasterData: JsonObject? = null,
    @SerializedName("recordings")
    val recordings: JsonArray? = null,
    @SerializedName("resolution")
    val resolution: String? = null,
    @SerializedName("isDeleted")
    val isDeleted: Boolean = false
) : EkoObjectDto()
