/*
 * Logs an incoming data channel message and forwards it to observer as a "datachannel" event.
 */
package io.evbenor.media.hive.handlers

import io.evbenor.media.hive.HiveEmitData
import io.evbenor.webrtc.DataChannel

suspend fun HiveUnifiedPlan.dataChannelMessage(
    dataChannel: DataChannel, buffer: ByteArray
) {
    logger?.traceLog("DyteMediaClient: HiveUnifiedPlan: Data channel message: $buffer for ${dataChannel.label}")
    // The payload carries the channel object and the bytes decoded as UTF-8 text.
    observer.emit(
        HiveEmitData(
            "datachannel",
            mapOf("channel" to dataChannel, "message" to buffer.decodeToString())
        )
    )
}
