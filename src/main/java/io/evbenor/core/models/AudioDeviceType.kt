/*
 * Lists the audio output routes, each paired with a wire string and a display label; toMap and
 * fromMap convert to and from plain maps keyed by deviceType.
 */
package io.evbenor.core.models

enum class AudioDeviceType(val deviceType: String, val displayName: String) {
    WIRED("WIRED_HEADSET", "Headset"), SPEAKER("SPEAKER_PHONE", "Speaker"),
    BLUETOOTH("BLUETOOTH", "Bluetooth"), EAR_PIECE("EARPIECE", "Earpiece"), UNKNOWN("NONE", "Unknown");

    fun toMap(): Map<String, Any> {
        val map = HashMap<String, Any>()
        map["deviceType"] = this.deviceType
        map["displayName"] = this.displayName
        return map
    }

    companion object {
        fun fromMap(map: Map<String, Any?>): AudioDeviceType {
            // Only deviceType is read. A missing, non-string or unknown value, including "NONE",
            // yields UNKNOWN, so WIRED round-trips through "WIRED_HEADSET".
            return when (map["deviceType"]) {
                "WIRED_HEADSET" -> WIRED
                "SPEAKER_PHONE" -> SPEAKER
                "BLUETOOTH" -> BLUETOOTH
                "EARPIECE" -> EAR_PIECE
                else -> UNKNOWN
            }
        }
    }
}
