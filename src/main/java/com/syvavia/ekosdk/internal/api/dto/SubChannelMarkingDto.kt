package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Answer of the start/stop reading and mark-read calls: every marker the call changed.
 */
data class SubChannelMarkingDto(
    @SerializedName("feedMarkers") val subChannelMarkers: List<SubChannelMarkerDto> = emptyList(),
    @SerializedName("userFeedMarkers") val userSubChannelMarkers: List<UserSubChannelMarkerDto> = emptyList(),
    @SerializedName("userEntityMarkers") val channelMarkers: List<ChannelMarkerDto> = emptyList(),
    @SerializedName("userMarkers") val userMarkers: List<UserMarkerDto> = emptyList()
)
