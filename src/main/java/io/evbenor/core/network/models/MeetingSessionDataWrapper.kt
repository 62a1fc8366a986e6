/*
 * Internal serializable envelope pairing a success flag with MeetingSessionData under data.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
internal data class MeetingSessionDataWrapper(
    val success: Boolean,
    val data: MeetingSessionData
)
