package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * When a user last sent a heartbeat.
 */
data class UserPresenceDto(
    @SerializedName("userId") val userId: String? = null,
    @SerializedName("lastHeartbeat") val lastHeartbeat: DateTime? = null
)
