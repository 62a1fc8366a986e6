package io.evbenor.core.socket.events.payloadmodel.outbound

import kotlinx.serialization.Serializable

/**
 * Fingerprint represents a certificate fingerprint used for secure communication.
 *
 * @property algorithm The algorithm used to generate the fingerprint.
 *                     Defaults to `null` if not specified.
 * @property value The value of the fingerprint.
 *                 Defaults to `null` if not specified.
 */
@Serializable
data class Fingerprint(
    var algorithm: String? = null,
    var value: String? = null,
)
