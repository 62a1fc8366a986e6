package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * The reactions on one object, with who added each.
 */
data class EkoReactionDto(
    @SerializedName("referenceId") val referenceId: String = "",
    @SerializedName("referenceType") val referenceType: String = "",
    @SerializedName("reactors") val reactors: List<EkoReactorDto> = emptyList()
)
