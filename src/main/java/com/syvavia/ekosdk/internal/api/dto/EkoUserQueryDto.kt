package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * A page of users with their files.
 */
class EkoUserQueryDto(
    @SerializedName("users") val users: List<EkoUserDto> = emptyList(),
    @SerializedName("files") val files: List<EkoFileDto> = emptyList()
)
