/*
 * Maps a preset's header elements from JSON: one logo string and four nullable Boolean flags, each
 * under its snake_case key.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null, the default, covers a missing key and stays distinct from an explicit false.
 */
@Serializable
data class UserPresetHeaderThemeElements(
    @SerialName("logo")
    var logo: String? = null,
    @SerialName("timer")
    var timer: Boolean? = null,
    @SerialName("title")
    var title: Boolean? = null,
    @SerialName("participant_count")
    var participantCount: Boolean? = null,
    @SerialName("change_layout")
    var changeLayout: Boolean? = null
)
