/*
 * Serializable inbound chat payload where only userId, displayName and type must be present; every
 * other field defaults to null when absent.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.Serializable

@Serializable
data class WebSocketChatMessage(
    val message: String? = null,
    val userId: String,
    val displayName: String,
    val type: Int,
    val link: String?=null,
    val time: Long?=null,
    val name: String?=null,
    val size: Long?=null
) : BasePayloadModel()
