package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * The presences of a list of users.
 */
data class UserPresenceListDto(
    @SerializedName("userPresences") val presences: List<UserPresenceDto> = emptyList()
)
