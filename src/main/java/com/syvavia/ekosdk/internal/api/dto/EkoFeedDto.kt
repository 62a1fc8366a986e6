package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Gson DTO for one feed of a user or community.
 */
data class EkoFeedDto(
    @SerializedName("feedId") val feedId: String? = null,
    @SerializedName("feedType") val feedType: String? = null,
    @SerializedName("targetId") val targetId: String? = null,
    @SerializedName("targetType") val targetType: String? = null,
    @SerializedName("postCount") val postCount: Int? = null
) : EkoObjectDto()
