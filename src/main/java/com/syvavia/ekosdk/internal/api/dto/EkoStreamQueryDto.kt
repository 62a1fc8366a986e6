/*
 * Pairs a paging token with one page of stream results.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.syvavia.ekosdk.internal.data.model.EkoStreamQueryToken
import com.google.gson.annotations.SerializedName

/**
 * token is read from "paging" and result from "results"; both stay reassignable after parsing.
 */
data class EkoStreamQueryDto(
        @SerializedName("paging")
        var token: EkoStreamQueryToken,
        @SerializedName("results")
        var result: EkoStreamListDto
)
