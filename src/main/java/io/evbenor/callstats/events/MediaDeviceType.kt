/*
 * Enumerates three media device kinds: audio, video and speaker.
 */
package io.evbenor.callstats.events

enum class MediaDeviceType {
    AUDIO,
    VIDEO,
    SPEAKER
}
