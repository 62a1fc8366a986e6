/*
 * Names the notification modules with their string values; enumOf maps a string back to its
 * module.
 */
package com.elvivik.socialcloud.sdk.model.core.notification

enum class AmityUserNotificationModuleName constructor(val value: String) {
    CHAT("chat"),
    SOCIAL("social"),
    VIDEO_STREAMING("video-streaming"),
    UNKNOWN_MODULE("unknown");

    companion object {
        fun enumOf(value: String?): AmityUserNotificationModuleName {
            // For example, "video-streaming" gives VIDEO_STREAMING, while null or any unmatched
            // string gives UNKNOWN_MODULE.
            return values().firstOrNull { it.value == value } ?: UNKNOWN_MODULE
        }
    }
}
