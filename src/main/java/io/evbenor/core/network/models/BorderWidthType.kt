/*
 * Maps lowercase border width wire strings to enum constants in both directions.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Border width options
 */
@Serializable
enum class BorderWidthType {
    @SerialName("none") NONE,
    @SerialName("thin") THIN,
    @SerialName("fat") FAT
}
