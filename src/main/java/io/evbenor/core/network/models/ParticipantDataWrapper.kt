/*
 * Serializable pairing of one participant's data with its preset, both fields required when
 * decoding.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class ParticipantDataWrapper(
    val participant: ParticipantData,
    val preset: ParticipantPreset
)
