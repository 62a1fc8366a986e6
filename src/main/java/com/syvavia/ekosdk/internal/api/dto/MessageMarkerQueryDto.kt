/*
 * Bundles five marker lists: message and sub-channel markers plus the three lists
 * MarkerUserSyncDto reads from the same JSON keys.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * The first two lists use the same JSON keys as MessageDeliveredUsersListDto.
 */
data class MessageMarkerQueryDto constructor(
    @SerializedName("contentMarkers")
    val messageMarkers: List<MessageMarkerDto>,
    @SerializedName("feedMarkers")
    val subChannelMarkers: List<SubChannelMarkerDto>,

    @SerializedName("userFeedMarkers")
    val userSubChannelMarkers: List<UserSubChannelMarkerDto>,
    @SerializedName("userEntityMarkers")
    val channelMarkers: List<ChannelMarkerDto>,
    @SerializedName("userMarkers")
    val userMarkers: List<UserMarkerDto>
)
    : EkoObjectDto()
