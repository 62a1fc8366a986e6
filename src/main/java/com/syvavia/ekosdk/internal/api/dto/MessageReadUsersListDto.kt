/*
 * Lists public user ids with per-message and per-sub-channel markers, read from the contentMarkers
 * and feedMarkers keys.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

/**
 * Open so MessageReadUsersQueryDto can extend it.
 */
internal open class MessageReadUsersListDto(
    @SerializedName("publicUserIds") val userIds: List<String> = listOf(),
    @SerializedName("contentMarkers") val messageMarkers: List<MessageMarkerDto> = listOf(),
    @SerializedName("feedMarkers") val subChannelMarkers: List<SubChannelMarkerDto> = listOf()
)
