package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * ContentCheckDto : DTO class holding the content settings of one feed type
 */
internal data class ContentCheckDto (

    @SerializedName("type")
    val feedType: String,

    @SerializedName("settings")
    val contentSettings: List<ContentSettingDto>

): EkoObjectDto()
