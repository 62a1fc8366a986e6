/*
 * Traces a closed data channel's label when a logger is set.
 */
package io.evbenor.media.hive.handlers

import io.evbenor.webrtc.DataChannel

fun HiveUnifiedPlan.dataChannelClosedLog(dataChannel: DataChannel) {
    logger?.traceLog("DyteMediaClient: HiveUnifiedPlan: Data channel closed: ${dataChannel.label}")
}
