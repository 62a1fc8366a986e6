/*
 * Serializable response wrapper whose optional data field decodes to null when absent.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class StartLiveStreamResponse(
    val data: LiveStreamData? = null,
)
