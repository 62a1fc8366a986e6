/*
 * Holds four marker lists that arrive together in one sync payload.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * JSON keys map as feedMarkers to subChannelMarkers, userFeedMarkers to userSubChannelMarkers and
 * userEntityMarkers to channelMarkers; none of the four lists has a default.
 */
data class MarkerSyncDto(
    @SerializedName("feedMarkers")
    val subChannelMarkers: List<SubChannelMarkerDto>,
    @SerializedName("userFeedMarkers")
    val userSubChannelMarkers: List<UserSubChannelMarkerDto>,
    @SerializedName("userEntityMarkers")
    val channelMarkers: List<ChannelMarkerDto>,
    @SerializedName("userMarkers")
    val userMarkers: List<UserMarkerDto>
) : EkoObjectDto()
