/*
 * Serializable request body with a room name and an optional filename that may be null.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
internal data class PresignedUrlRequest(val roomName: String, val filename: String?)
