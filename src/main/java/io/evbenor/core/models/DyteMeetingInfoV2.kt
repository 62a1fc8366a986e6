/*
 * Holds the join settings without a room name: the auth token, audio and video switches, and a
 * server base address.
 */
package io.evbenor.core.models

data class DyteMeetingInfoV2(val authToken: String, val enableAudio: Boolean = true, val enableVideo: Boolean = true, val baseUrl: String = "evbenor.io") {

    companion object {
        /**
         * Every key must be present with the right type or a cast throws; the defaults apply only
         * when the class is constructed directly.
         */
        fun fromMap(map: Map<String, Any>): DyteMeetingInfoV2 {
            return DyteMeetingInfoV2(
                authToken = map["authToken"] as String,
                enableAudio = map["enableAudio"] as Boolean,
                enableVideo = map["enableVideo"] as Boolean,
                baseUrl = map["baseUrl"] as String,
            )
        }
    }
}
