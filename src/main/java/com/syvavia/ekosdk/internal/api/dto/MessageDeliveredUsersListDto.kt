/*
 * Open base holding user ids and two marker lists; every parameter defaults to empty, so a
 * subclass can call the constructor with no arguments.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

open class MessageDeliveredUsersListDto constructor(
    @SerializedName("publicUserIds")
    val userIds: List<String> = emptyList(),
    @SerializedName("contentMarkers")
    val messageMarkers: List<MessageMarkerDto> = emptyList(),
    @SerializedName("feedMarkers")
    val subChannelMarkers: List<SubChannelMarkerDto> = emptyList()
)
