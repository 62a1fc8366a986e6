/*
 * Serializable model pairing a device and display name with RTP capabilities for joining a room.
 */
package io.evbenor.core.socket.events.payloadmodel.outbound

import io.evbenor.core.socket.events.payloadmodel.inbound.Device
import kotlinx.serialization.Serializable

/**
 * Object fields default to null and both flags default to false, so a no-argument instance is
 * valid.
 */
@Serializable
data class JoinRoomPayloadRequestModel(
    var device: Device? = null,
    var displayName: String? = null,
    var rtpCapabilities: RouterCapabilitiesModel? = null,
    var isLegacy: Boolean = false,
    var audioMuted: Boolean = false
)
