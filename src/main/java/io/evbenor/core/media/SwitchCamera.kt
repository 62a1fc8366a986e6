/*
 * Switches the camera on the producer's video track; the cast throws if the track is not a
 * VideoStreamTrack.
 */
package io.evbenor.core.media

import io.evbenor.media.hive.HiveProducer
import io.evbenor.webrtc.VideoStreamTrack

internal suspend fun switchCamera(camProducer: HiveProducer) {
    val videoTrack = camProducer.track as VideoStreamTrack
    videoTrack.switchCamera()
}
