package com.elvivik.socialcloud.sdk.model.social.feed

/**
 * Represents the Amity Feed Type.
 */
enum class AmityFeedType(val apiKey: String) {
    /** The Amity Feed Type has published . */
    PUBLISHED("published"),

    /** The Amity Feed Type has reviewing. */
    REVIEWING("reviewing"),

    /** The Amity Feed Type has declined. */
    DECLINED("declined"),

    /** The Amity Feed Type has none. */
    NONE("none");

    /**
     * Lookup is by apiKey, not by the constant name, so "published" maps to PUBLISHED while
     * "PUBLISHED" does not.
     */
    companion object {

        /**
         * Get the [AmityFeedType] instance from an API key.
         *
         * @param value the value of the Amity FeedType API key
         * @return the corresponding [AmityFeedType] instance
         */
        fun enumOf(value: String?): AmityFeedType {
            values().forEach {
                if (it.apiKey == value) return it
            }

            // A null, unknown or differently cased key yields NONE instead of throwing.
            return NONE
        }
    }
}
