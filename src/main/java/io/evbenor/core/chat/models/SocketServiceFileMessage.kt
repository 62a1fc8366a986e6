/*
 * Internal kotlinx-serializable file message holding a link, name and size.
 */
package io.evbenor.core.chat.models

import kotlinx.serialization.Serializable

@Serializable
internal data class SocketServiceFileMessage(val link: String, val name: String, val size: Long)
