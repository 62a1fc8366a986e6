package io.evbenor.media

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Decoding fails if OS, MIS or maxMessageSize is absent. "OS" and "MIS" decode into os and mis,
 * but encoding writes the lowercase names.
 */
@Serializable
class SctpParameters(
    /**
     * Defaults to 5000.
     */
    @JsonNames("port")
    val port: Int = 5000,

    /**
     * Initially requested number of outgoing SCTP streams.
     */
    @JsonNames("OS")
    val os: Int,

    /**
     * Maximum number of incoming SCTP streams.
     */
    @JsonNames("MIS")
    val mis: Int,

    /**
     * Maximum allowed SCTP message size.
     */
    @JsonNames("maxMessageSize")
    val maxMessageSize: Int
)
