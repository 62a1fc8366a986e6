/*
 * Serializable recording reference that carries only its id string, under the key id.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class RecordingData(
    val id: String
)
