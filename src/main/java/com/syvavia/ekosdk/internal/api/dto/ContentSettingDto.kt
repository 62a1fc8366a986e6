package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * ContentSettingDto : DTO class for holding the setting of one content type
 */
internal data class ContentSettingDto (

    var feedType: String = "",

    @SerializedName("type")
    val contentType: String,

    @SerializedName("allow")
    val allowed: Boolean,

    @SerializedName("min_duration_seconds")
    val minDurationSeconds: Int?,

    @SerializedName("max_duration_seconds")
    val maxDurationSeconds: Int?,

    @SerializedName("transcode_configuration")
    val transcodeConfig: TranscodeConfigDto?

): EkoObjectDto()
