package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * The reaction an event is about: who added or removed which reaction ("add" or "remove").
 */
data class EkoReactorDto(
    @SerializedName("reactionId") val reactionId: String = "",
    @SerializedName("reactionName") val reactionName: String = "",
    @SerializedName("userId") val userId: String = "",
    @SerializedName("eventName") var eventName: String = "",
    @SerializedName("createdAt") val createdAt: DateTime? = null,
    @SerializedName("updatedAt") val updatedAt: DateTime? = null
)
