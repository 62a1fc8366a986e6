/*
 * Completes a connect step: sets the remote description on _pc, then closes the passed data
 * channel.
 */
package io.evbenor.media.hive.handlers

import io.evbenor.webrtc.DataChannel
import io.evbenor.webrtc.SessionDescription

/**
 * Callback for [HiveUnifiedPlan.connect]
 */
suspend fun HiveUnifiedPlan.connectCallback(dc: DataChannel, remoteDescription: SessionDescription) {
    _pc.setRemoteDescription(remoteDescription)
    dc.close()
}
