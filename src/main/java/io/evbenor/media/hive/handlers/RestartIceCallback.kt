/*
 * Completes an ICE restart by setting the given remote description on _pc.
 */
package io.evbenor.media.hive.handlers

import io.evbenor.webrtc.SessionDescription

/**
 * Callback for [HiveUnifiedPlan.restartIce]
 */
suspend fun HiveUnifiedPlan.restartIceCallback(remoteDescription: SessionDescription) {
    _pc.setRemoteDescription(remoteDescription)
}
