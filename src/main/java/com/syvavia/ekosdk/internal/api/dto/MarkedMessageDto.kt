/*
 * Carries the content and feed markers returned together in one payload.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * messageMarkers comes from "contentMarkers" and subChannelMarkers from "feedMarkers".
 */
data class MarkedMessageDto(
    @SerializedName("contentMarkers")
    val messageMarkers: List<MessageMarkerDto>,
    @SerializedName("feedMarkers")
    val subChannelMarkers: List<SubChannelMarkerDto>
) : EkoObjectDto()
