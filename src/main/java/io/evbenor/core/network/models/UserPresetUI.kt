/*
 * Maps a preset's UI JSON block; design_tokens has no default, so decoding fails when that key is
 * missing.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserPresetUI(
    @SerialName("design_tokens") val designTokens: UserPresetDesignToken
)
