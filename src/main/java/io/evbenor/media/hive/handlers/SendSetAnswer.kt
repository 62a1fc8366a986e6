/*
 * Sets the remote description, registers the transceiver under its mid, and returns that mid.
 */
package io.evbenor.media.hive.handlers

import io.evbenor.webrtc.RtpTransceiver
import io.evbenor.webrtc.SessionDescription

suspend fun HiveUnifiedPlan.sendSetAnswer(
    trans: RtpTransceiver,
    remoteDescription: SessionDescription
): String {
    _pc.setRemoteDescription(remoteDescription)
    mapMidTransceiver[trans.mid] = trans
    return trans.mid
}
