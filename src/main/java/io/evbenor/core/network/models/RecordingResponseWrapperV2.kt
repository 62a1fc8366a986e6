/*
 * Serializable wrapper whose "data" field holds RecordingData directly, with no "recording" level.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class RecordingResponseWrapperV2(
    val data: RecordingData,
)
