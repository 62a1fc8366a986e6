/*
 * Enumerates meeting kinds, parsed from view-type strings by exact constant name.
 */
package io.evbenor.core.models

enum class DyteMeetingType {
    GROUP_CALL,
    WEBINAR,
    AUDIO_ROOM,
    LIVESTREAM,
    CHAT,

    ;

    companion object {
        fun fromViewTypeString(viewType: String): DyteMeetingType {
            // Throws IllegalArgumentException on mismatch, e.g. "webinar" in lower case.
            return DyteMeetingType.valueOf(viewType)
        }
    }
}
