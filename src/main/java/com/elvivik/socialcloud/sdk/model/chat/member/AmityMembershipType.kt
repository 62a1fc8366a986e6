/*
 * Lists a user's membership states in a channel with the strings the server uses for them; enumOf
 * maps such a string back.
 */
package com.elvivik.socialcloud.sdk.model.chat.member

enum class AmityMembershipType(val apiKey: String) {
    MEMBER("member"),
    BANNED("banned"),
    NONE("none");

    companion object {
        /**
         * An unknown or null key counts as NONE.
         */
        fun enumOf(value: String?): AmityMembershipType {
            return values().find { it.apiKey == value } ?: NONE
        }
    }
}
