/*
 * Holds one SCTP map entry for kotlinx.serialization; every field lacks a default, so decoding
 * needs all three.
 */
package io.evbenor.media.handlers.sdp

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
class Sctpmap(
    @JsonNames("app") val app: String,
    @JsonNames("sctpmanNumber") val sctpmanNumber: Int,
    @JsonNames("maxMesasgeSize") val maxMessageSize: Int,
)
