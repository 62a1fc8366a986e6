/*
 * Translates between reaction target kinds and the server's strings. AmityPost passes POST when it
 * makes a reactor, and AmityReaction parses its stored string back with enumOf.
 */
package com.elvivik.socialcloud.sdk.model.core.reaction

/**
 * The kind of object a reaction is added to, with the name the server uses for it.
 */
enum class AmityReactionReferenceType(val value: String) {
    MESSAGE("message"),
    POST("post"),
    COMMENT("comment"),
    STORY("story");

    companion object {
        /**
         * The type for a server name; an unknown name gives MESSAGE.
         */
        @JvmStatic
        fun enumOf(value: String?): AmityReactionReferenceType =
            values().firstOrNull { it.value == value } ?: MESSAGE
    }
}
