package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Eko Content Check List Dto holding the content settings of all feed types.
 */
internal data class ContentCheckListDto (

    @SerializedName("feeds")
    val feedSettings: List<ContentCheckDto>

): EkoObjectDto()
