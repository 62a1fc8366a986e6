/*
 * Serializable set of three media presets (video, audio, screenshare); none has a default, so each
 * is required.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class ParticipantMediaPreset(
    val video: MediaPreset,
    val audio: MediaPreset,
    val screenshare: MediaPreset
)
