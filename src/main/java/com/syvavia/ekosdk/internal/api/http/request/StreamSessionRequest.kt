/*
 * Gson-mapped payload that wraps a list of watch sessions under a single "sessions" key.
 */
package com.syvavia.ekosdk.internal.api.http.request

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * Watch sessions of video streams, sent in one batch.
 */
data class StreamSessionRequest(
    @SerializedName("sessions") val sessions: List<Session>
) {
    /**
     * Only sessionId and watchSeconds are non-null. Start and end times are Joda DateTime values,
     * so their JSON form depends on the Gson adapter registered for that type.
     */
    data class Session(
        @SerializedName("sessionId") val sessionId: String,
        @SerializedName("streamId") val streamId: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("watchSeconds") val watchSeconds: Long,
        @SerializedName("startTime") val startTime: DateTime?,
        @SerializedName("endTime") val endTime: DateTime?,
        @SerializedName("resolution") val resolution: String?
    )
}
