/*
 * Pairs each comment type with a string value, and enumOf looks a type up by an exact,
 * case-sensitive match on that value.
 */
package com.elvivik.socialcloud.sdk.model.social.comment

enum class CommentType(val value: String) {
    POST("post"),
    STORY("story"),
    CONTENT("content")
    ;

    companion object {
        // Unknown values fall back to POST
        fun enumOf(value: String): CommentType {
            return values().firstOrNull { it.value == value } ?: POST
        }
    }
}
