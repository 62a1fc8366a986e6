/*
 * Serializes a chat's public permission flags for sending, text and files; each stays null when
 * absent.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key can_send maps to canSend, while the other keys keep their property names.
 */
@Serializable
data class ChatPublicPermissions(
  @SerialName("can_send") val canSend: Boolean? = null,
  val text: Boolean? = null,
  val files: Boolean? = null,
)
