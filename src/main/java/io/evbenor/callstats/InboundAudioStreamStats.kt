/*
 * Holds one inbound audio stream's statistics as nullable Double values that kotlinx.serialization
 * can encode and decode.
 */
package io.evbenor.callstats

import kotlinx.serialization.Serializable

/**
 * No property has a default value, so the generated serializer requires every key when decoding,
 * although each value may be null.
 */
@Serializable
data class InboundAudioStreamStats(
    val audioLevel: Double?,
    val concealedSamples: Double?,
    val concealmentEvents: Double?,
    val jitterBufferDelay: Double?,
    val jitterBufferEmittedCount: Double?,
    val totalAudioEnergy: Double?,
    val totalSamplesDuration: Double?,
    val totalSamplesReceived: Double?,
    val bytesReceived: Double?,
    val packetsReceived: Double?,
    val packetsLost: Double?,
    val jitter: Double?,
    val nackCount: Double?
)
