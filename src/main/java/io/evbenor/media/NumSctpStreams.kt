package io.evbenor.media

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * The number of SCTP streams: outgoing (OS) and maximum incoming (MIS).
 */
@Serializable
class NumSctpStreams(
    @JsonNames("OS")
    val OS: Int,
    @JsonNames("MIS")
    val MIS: Int,
)
