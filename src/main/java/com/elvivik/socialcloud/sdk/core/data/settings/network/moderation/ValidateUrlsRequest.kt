package com.elvivik.socialcloud.sdk.core.data.settings.network.moderation

import com.google.gson.annotations.SerializedName

/**
 * The links to check against the network's allow list.
 */
data class ValidateUrlsRequest(
    @SerializedName("data") val urls: List<String>
)
