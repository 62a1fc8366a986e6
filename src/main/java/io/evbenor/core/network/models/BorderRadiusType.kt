/*
 * Maps border radius wire strings to enum constants in both directions.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Border radius options
 */
@Serializable
enum class BorderRadiusType {
    @SerialName("rounded") ROUNDED,
    @SerialName("sharp") SHARP,
    /**
     * Wire name is hyphenated, unlike the constant.
     */
    @SerialName("extra-rounded") EXTRA_ROUNDED,
    @SerialName("circular") CIRCULAR
}
