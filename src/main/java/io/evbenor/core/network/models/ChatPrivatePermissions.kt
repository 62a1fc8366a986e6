package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Private chat permissions for participants
 */
@Serializable
data class ChatPrivatePermissions(
    /**
     * Whether participants can send private messages to other participants
     */
    @SerialName("can_send")
    val canSend: Boolean? = null,
    
    /**
     * Whether participants can receive private messages from other participants
     */
    @SerialName("can_receive")
    val canReceive: Boolean? = null,
    
    /**
     * Whether participants are allowed to send private text messages
     */
    @SerialName("text")
    val text: Boolean? = null,
    
    /**
     * Whether participants can share files in private chat
     */
    @SerialName("files")
    val files: Boolean? = null
)
