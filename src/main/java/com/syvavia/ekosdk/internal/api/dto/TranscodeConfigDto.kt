package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * The lowest and highest resolution a feed transcodes uploaded videos to, by name (for example
 * "480p").
 */
data class TranscodeConfigDto(
    @SerializedName("min_resolution") val minResolution: String? = null,
    @SerializedName("max_resolution") val maxResolution: String? = null
)
