/*
 * Finishes stop-sending by setting the remote description, then dropping the transceiver entry for
 * localId.
 */
package io.evbenor.media.hive.handlers

import io.evbenor.webrtc.SessionDescription

/**
 * Callback for [HiveUnifiedPlan.stopSending]
 */
suspend fun HiveUnifiedPlan.stopSendingCallback(localId: String, remoteDescription: SessionDescription) {
    _pc.setRemoteDescription(remoteDescription)
    // The key is the mid that sendSetAnswer returned, and a missing key changes nothing.
    mapMidTransceiver.remove(localId)
}
