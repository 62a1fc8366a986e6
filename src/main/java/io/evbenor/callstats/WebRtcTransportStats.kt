package io.evbenor.callstats

import kotlinx.serialization.Serializable

/**
 * Every field lacks a default, so each must be passed, though any may be null; counts are Doubles.
 */
@Serializable
data class WebRtcTransportStats(
        var bytesReceived: Double?,
        var bytesSent: Double?,
        var roundTripTime: Double?,
        var totalRoundTripTime: Double?,
        var availableOutgoingBitrate: Double?,
        /** The DTLS cipher suite used for this transport. */
        var dtlsCipher: String?,
        /** The DTLS state for this transport. */
        var dtlsState: String?,
        /** The ICE role for this transport. */
        var iceRole: String?,
        var packetsReceived: Double?,
        var packetsSent: Double?,
)
