package com.elvivik.socialcloud.sdk.core.data.settings.network.moderation

import com.google.gson.annotations.SerializedName

/**
 * The texts to check against the network's block list.
 */
data class ValidateTextsRequest(
    @SerializedName("data") val texts: List<String>
)
