package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * The tokens of the pages after and before a list answer; null where there is no such page.
 */
data class EkoPagingTokenDto(
    @SerializedName("next") val next: String? = null,
    @SerializedName("previous") val previous: String? = null
)
