package io.evbenor.core.observability

import kotlinx.serialization.Serializable

/**
 * Who and where the uploaded logs come from: the peer, its meeting and its device.
 */
@Serializable
data class MeetingMetaData(
    val peerId: String,
    val roomName: String,
    val organizationId: String,
    val sdkVersion: String,
    val isMobile: Boolean,
    val deviceInfo: String,
    val deviceModel: String,
    val deviceType: String,
    val sdkType: String,
    val batteryLevel: String,
    val osVersion: String,
)
