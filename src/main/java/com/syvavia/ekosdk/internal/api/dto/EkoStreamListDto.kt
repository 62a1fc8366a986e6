/*
 * Groups one page of streams with the users and files sent alongside them.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * streams reads the "videoStreamings" key, while users and files use their own names as keys.
 */
open class EkoStreamListDto(
    @SerializedName("videoStreamings")
    val streams: List<EkoStreamDto> = emptyList(),
    val users: List<EkoUserDto> = emptyList(),
    val files: List<EkoFileDto> = emptyList()
)
