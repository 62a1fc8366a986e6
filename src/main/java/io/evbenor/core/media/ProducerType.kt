/*
 * Names the four producer kinds: camera, microphone, screenshare video and audio.
 */
package io.evbenor.core.media

enum class ProducerType {
    CAM,
    MIC,
    SCREENSHARE_VIDEO,
    SCREENSHARE_AUDIO
}
