/*
 * Holds the auth token, an optional room name, audio and video switches, and a server base address
 * used when joining a meeting.
 */
package io.evbenor.core.models

data class DyteMeetingInfo(val authToken: String, val roomName: String? = null, val enableAudio: Boolean = true, val enableVideo: Boolean = true, val baseUrl: String = "evbenor.io") {

    companion object {
        /**
         * All five keys must be present; a missing key or wrong type throws, even for roomName,
         * because the casts bypass the constructor defaults.
         */
        fun fromMap(map: Map<String, Any>): DyteMeetingInfo {
            return DyteMeetingInfo(
                roomName = map["roomName"] as String,
                authToken = map["authToken"] as String,
                enableAudio = map["enableAudio"] as Boolean,
                enableVideo = map["enableVideo"] as Boolean,
                baseUrl = map["baseUrl"] as String,
            )
        }
    }
}
