/*
 * Holds nine nullable flags, one per control bar element, in a mutable record that
 * kotlinx.serialization can encode and decode.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding accepts input that leaves out any key.
 */
@Serializable
data class UserPresetControlBarThemeElements (
    var plugins: Boolean? = null,
    var screenshare: Boolean? = null,
    var invite: Boolean? = null,
    var participants: Boolean? = null,
    var chat: Boolean? = null,
    var reactions: Boolean? = null,
    var polls: Boolean? = null,
    var fullscreen: Boolean? = null,
    var layout: Boolean? = null
)
