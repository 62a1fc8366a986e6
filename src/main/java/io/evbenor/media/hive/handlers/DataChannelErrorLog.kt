/*
 * Traces a data channel error with the channel's label, and does nothing when logger is null.
 */
package io.evbenor.media.hive.handlers

import io.evbenor.webrtc.DataChannel

fun HiveUnifiedPlan.dataChannelErrorLog(error: String, dataChannel: DataChannel) {
    logger?.traceLog(
        "DyteMediaClient: HiveUnifiedPlan: Data channel error: $error for ${
            dataChannel.label
        }"
    )
}
