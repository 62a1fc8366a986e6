/*
 * Maps each viewed-content kind to its API string and back; an unknown string gives null.
 */
package com.elvivik.socialcloud.sdk.model.core.analytics

enum class AmityViewedType(val apiKey: String) {
    POST("post"),
    STORY("story");

    companion object {
        fun enumOf(apiKey: String): AmityViewedType? {
            return values().firstOrNull { it.apiKey == apiKey }
        }
    }

}
