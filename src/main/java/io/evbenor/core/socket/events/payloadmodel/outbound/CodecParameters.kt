/*
 * Carries optional codec parameters for an outbound payload, with every field mutable and null by
 * default, and several fields mapped to hyphenated JSON keys.
 */
package io.evbenor.core.socket.events.payloadmodel.outbound

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CodecParameters(
    @SerialName("x-google-start-bitrate")
    var xGoogleStartBitrate: Int? = null,
    var apt: Int? = null,
    @SerialName("profile-id")
    var profileId: Int? = null,
    @SerialName("packetization-mode")
    var packetizationMode: Int? = null,
    @SerialName("level-asymmetry-allowed")
    var levelAsymmetryAllowed: Int? = null,
    @SerialName("profile-level-id")
    var profileLevelId: String? = null
)
