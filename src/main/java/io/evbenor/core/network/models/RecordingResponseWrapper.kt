/*
 * Serializable outer layer: RecordingData sits at data.recording via RecordingDataWrapper.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class RecordingResponseWrapper(
    val data: RecordingDataWrapper,
)
