/*
 * Maps the resolution keys found in a video's videoUrl attributes to constants. enumOf returns
 * null for null or unknown keys rather than a default, unlike AmityVideo's enums.
 */
package com.elvivik.socialcloud.sdk.model.core.file

enum class AmityVideoResolution(val apiKey: String) {
    ORIGINAL("original"),
    RES_1080("1080p"),
    RES_720("720p"),
    RES_480("480p"),
    RES_360("360p"),
    ;

    companion object {
        fun enumOf(value: String?): AmityVideoResolution? = when (value) {
            "original" -> ORIGINAL
            "1080p" -> RES_1080
            "720p" -> RES_720
            "480p" -> RES_480
            "360p" -> RES_360
            else -> null
        }
    }
}
