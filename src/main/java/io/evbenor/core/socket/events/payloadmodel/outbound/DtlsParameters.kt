package io.evbenor.core.socket.events.payloadmodel.outbound

import kotlinx.serialization.Serializable

/**
 * DtlsParameters represents the parameters needed for establishing a Datagram Transport Layer Security (DTLS) connection.
 *
 * @property fingerprints A list of certificate fingerprints used for secure communication.
 *                        It defaults to `null` if not specified.
 * @property role The role in the DTLS handshake.
 *                It defaults to `null` if not specified.
 */
@Serializable
data class DtlsParameters(
    var fingerprints: List<Fingerprint>? = null,
    var role: String? = null,
)
