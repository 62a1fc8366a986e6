/*
 * Mirrors the preset JSON as nested serializable classes, with SerialName mapping each snake_case
 * key to a camelCase property. Every field except streams_config.desktop is required, so a
 * response that is missing any other key fails to decode instead of yielding a partial preset.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The V2 preset of a participant, as the participant-details API gives it: its name, how the
 * meeting is laid out, its design tokens and its permissions.
 */
@Serializable
data class ParticipantPreset(
    @SerialName("name")
    val name: String,
    @SerialName("config")
    val config: ParticipantPresetConfig,
    @SerialName("ui")
    val ui: ParticipantPresetUi,
    @SerialName("permissions")
    val permissions: ParticipantPresetPermission,
)

/**
 * view_type is kept as a raw string, not an enum, so any value decodes.
 */
@Serializable
data class ParticipantPresetConfig(
    @SerialName("view_type")
    val viewType: String,
    @SerialName("streams_config")
    val streamsConfig: ParticipantPresetStreamsConfig,
)

/** The most streams shown on one page, per platform. */
@Serializable
data class ParticipantPresetStreamsConfig(
    @SerialName("mobile")
    val mobile: Int,
    @SerialName("desktop")
    val desktop: Int? = null,
)

@Serializable
data class ParticipantPresetUi(
    @SerialName("design_tokens")
    val designTokens: ParticipantPresetDesignTokens,
)

/**
 * All three tokens are required, and none has a default.
 */
@Serializable
data class ParticipantPresetDesignTokens(
    @SerialName("border_radius")
    val borderRadius: BorderRadiusType,
    @SerialName("border_width")
    val borderWidth: BorderWidthType,
    @SerialName("colors")
    val colors: UserPresetDesignColors,
)
