/*
 * Wraps one page of categories: "categories" goes into results, related files into files, and
 * "paging" into token, each defaulting to empty or fresh.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.syvavia.ekosdk.internal.data.model.EkoCommunityCategoryQueryToken
import com.google.gson.annotations.SerializedName

data class EkoCommunityCategoryListDto(
    @SerializedName("categories") var results: List<EkoCommunityCategoryDto> = emptyList(),
    @SerializedName("files") var files : List<EkoFileDto> = emptyList(),
    @SerializedName("paging") var token : EkoCommunityCategoryQueryToken = EkoCommunityCategoryQueryToken()
)
