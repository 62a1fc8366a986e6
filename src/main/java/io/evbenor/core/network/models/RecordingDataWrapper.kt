/*
 * Serializable holder placing one RecordingData under a JSON field named "recording".
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class RecordingDataWrapper(
    val recording: RecordingData,
)
