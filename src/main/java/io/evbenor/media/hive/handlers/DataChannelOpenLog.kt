/*
 * Traces an opened data channel's label when a logger is set.
 */
package io.evbenor.media.hive.handlers

import io.evbenor.webrtc.DataChannel

fun HiveUnifiedPlan.dataChannelOpenLog(dataChannel: DataChannel) {
    logger?.traceLog("DyteMediaClient: HiveUnifiedPlan: Data channel open: ${dataChannel.label}")
}
