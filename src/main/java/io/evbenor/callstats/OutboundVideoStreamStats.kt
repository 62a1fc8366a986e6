/*
 * Holds one outbound video stream's send and encode figures as a kotlinx.serialization data class,
 * with every field nullable so missing values stay null.
 */
package io.evbenor.callstats

import kotlinx.serialization.Serializable

/**
 * All counts are typed Double, frame counts included. remoteData is the only var, so a
 * RemoteInboundStreamStats can be set after construction.
 */
@Serializable
data class OutboundVideoStreamStats(
    val hugeFramesSent: Double?,
    val pliCount: Double?,
    val qpSum: Double?,
    val framesEncoded: Double?,
    val framesSent: Double?,
    val keyFramesEncoded: Double?,
    val encoderImplementation: String?,
    val qualityLimitationReason: String?,
    val qualityLimitationResolutionChanges: Double?,
    val totalEncodeTime: Double?,
    val totalPacketSendDelay: Double?,
    val frameHeight: Double?,
    val frameWidth: Double?,
    val droppedFrames: Double?,
    val frameRateMean: Double?,
    val framesDropped: Double?,
    val framesPerSecond: Double?,
    val firCount: Double?,
    val bytesSent: Double?,
    val packetsSent: Double?,
    val retransmittedBytesSent: Double?,
    val retransmittedPacketsSent: Double?,
    var remoteData: RemoteInboundStreamStats?,
    val nackCount: Double?
)
