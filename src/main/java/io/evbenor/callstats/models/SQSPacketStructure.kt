/*
 * Serializable message pairing one EventChunk payload with the sending peerId.
 */
package io.evbenor.callstats.models

import io.evbenor.callstats.events.EventChunk
import kotlinx.serialization.Serializable

@Serializable
data class SQSPacketStructure(val payload: EventChunk, val peerId: String)
