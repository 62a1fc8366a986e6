/*
 * Decodes an optional message; when it is absent from the input, message stays null.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class StopLiveStreamData(
    val message: String? = null
)
