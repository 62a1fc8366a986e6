/*
 * Wraps a live stream payload under a single serialized data key.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class ActiveLiveStreamResponse(
    val data: LiveStreamData
)
