/*
 * Holds one snapshot of inbound video stream statistics as a serializable value; every metric is
 * nullable, and counters are stored as Double like the rates.
 */
package io.evbenor.callstats

import kotlinx.serialization.Serializable

/**
 * The generated serializer uses each property name as its encoded field name.
 */
@Serializable
data class InboundVideoStreamStats(
    val framesDecoded: Double?,
    val keyFramesDecoded: Double?,
    val framesReceived: Double?,
    val decoderImplementation: String?,
    val frameHeight: Double?,
    val frameWidth: Double?,
    val droppedFrames: Double?,
    val frameRateMean: Double?,
    val framesDropped: Double?,
    val framesPerSecond: Double?,
    val firCount: Double?,
    val bytesReceived: Double?,
    val packetsReceived: Double?,
    val packetsLost: Double?,
    val jitter: Double?,
    val nackCount: Double?,
)
