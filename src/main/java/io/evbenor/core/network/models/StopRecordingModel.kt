/*
 * Carries one required recordingAction string, and decoding fails if it is missing.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class StopRecordingModel(
    val recordingAction: String,
)
