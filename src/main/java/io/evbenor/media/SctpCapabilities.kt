/*
 * Serializable description of how many SCTP streams an endpoint supports.
 */
package io.evbenor.media

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
class SctpCapabilities(
    /**
     * Numbers of SCTP streams.
     */
    @JsonNames("numStreams")
    val numStreams: NumSctpStreams
)
