/*
 * Private chat permission flags, serialized with kotlinx; can_send and can_receive keys map to
 * camelCase properties.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PrivateChatPreset(
    @SerialName("can_send") val canSend: Boolean,
    @SerialName("can_receive") val canReceive: Boolean,
    val text: Boolean,
    val files: Boolean
)
