/*
 * Wraps StopLiveStreamData under data; an absent data field decodes as null.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class StopLiveStreamResponse(
    val data: StopLiveStreamData? = null
)
