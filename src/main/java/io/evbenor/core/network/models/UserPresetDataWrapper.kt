package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

/**
 * Data class that holds the [success] flag, [message] and preset [data] of a user.
 */
@Serializable
data class UserPresetDataWrapper(
    val success: Boolean? = null,
    val message: String? = null,
    val data: UserPresetData? = null
)
