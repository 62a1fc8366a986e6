/*
 * Wraps a response under a required "data" key, so decoding fails when that key is absent.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.Serializable

@Serializable
data class MeetingSessionDataResponseV1(
    val data: MeetingSessionDataWrapperV1
)
