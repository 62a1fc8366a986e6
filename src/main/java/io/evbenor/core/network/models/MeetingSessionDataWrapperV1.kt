/*
 * Serializable holder carrying one MeetingSessionData value under its single session property.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class MeetingSessionDataWrapperV1(
    val session: MeetingSessionData
)
