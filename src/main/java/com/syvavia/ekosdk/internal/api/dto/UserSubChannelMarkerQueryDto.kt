package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Base of marker answers that carry the user's per-sub-channel markers.
 */
open class UserSubChannelMarkerQueryDto(
    @SerializedName("userFeedMarkers")
    val userSubChannelMarkers: List<UserSubChannelMarkerDto> = emptyList()
) : EkoObjectDto()
