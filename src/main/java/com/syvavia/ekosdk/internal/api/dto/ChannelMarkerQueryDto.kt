/*
 * Gson-parsed marker query result: channel markers come from the userEntityMarkers key and user
 * markers from userMarkers.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

data class ChannelMarkerQueryDto(
    @SerializedName("userEntityMarkers")
    val channelMarkers: List<ChannelMarkerDto>,
    @SerializedName("userMarkers")
    val userMarkers: List<UserMarkerDto>
) : EkoObjectDto()
