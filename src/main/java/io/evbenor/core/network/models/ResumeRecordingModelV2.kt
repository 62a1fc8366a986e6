/*
 * Kotlinx-serializable body holding one action string, encoded under the key action.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class ResumeRecordingModelV2(
    val action: String,
)
