package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Payload of a "marker.userFeed-updated" event: the user's changed sub channel markers.
 */
data class SubChannelMarkerUpdatedDto(
    @SerializedName("userFeedMarkers") val userSubChannelMarkers: List<UserSubChannelMarkerDto> = emptyList()
)
