package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

/**
 * Data class that holds the [preset] of a user.
 */
@Serializable
data class UserPresetData(
    val preset: UserPresetModel? = null
)
