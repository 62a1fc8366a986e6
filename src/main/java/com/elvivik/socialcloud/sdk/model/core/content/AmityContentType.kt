/*
 * Maps content kinds to API strings; enumOf needs an exact, case-sensitive match and otherwise
 * returns null.
 */
package com.elvivik.socialcloud.sdk.model.core.content

enum class AmityContentType(val apiKey: String) {

    VIDEO("video"),

    TEXT("text")

    ;

    companion object {
        fun enumOf(value: String): AmityContentType? {
            return values().firstOrNull { it.apiKey == value }
        }
    }

}
