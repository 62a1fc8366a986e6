/*
 * Holds mutable audio and video permission flags; canIt returns the audio flag for the audio kind
 * and the video flag for every other kind.
 */
package io.evbenor.media

import io.evbenor.media.utils.RTCRtpMediaType

class CanProduceByKind(var audio: Boolean, var video: Boolean, var tmp: Map<String, Boolean> = emptyMap()) {
    fun canIt(kind: RTCRtpMediaType): Boolean {
        return if (kind == RTCRtpMediaType.RTCRtpMediaTypeAudio) {
            this.audio
        } else {
            this.video
        }
    }
}
