/*
 * Holds the channel and user markers read from the userEntityMarkers and userMarkers keys,
 * extending UserSubChannelMarkerQueryDto.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

data class SubChannelMarkerQueryDto  constructor(
        @SerializedName("userEntityMarkers")
        val channelMarkers: List<ChannelMarkerDto>,
        @SerializedName("userMarkers")
        val userMarkers: List<UserMarkerDto>) : UserSubChannelMarkerQueryDto() {

}
