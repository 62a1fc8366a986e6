/*
 * Serializable body with one meeting identifier, serialized under meeting_id, not meetingId.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StartRecordingModel(
    @SerialName("meeting_id") val meetingId: String,
)
