/*
 * A poll vote as an id and a name that converts to and from a string-keyed map.
 */
package io.evbenor.core.feat

/**
 * One vote on a poll option: the voter's id and name.
 */
data class DytePollVote(
    val id: String,
    val name: String,
) {
    fun toMap(): Map<String, @JvmSuppressWildcards Any> {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["name"] = name
        return map
    }

    companion object {
        /**
         * Reverses toMap; it expects the keys id and name.
         */
        fun fromMap(pollVote: Map<String, Any>): DytePollVote {
            // A missing key or a non-string value makes the cast throw, so the map must carry both
            // keys as strings.
            return DytePollVote(pollVote["id"] as String, pollVote["name"] as String)
        }
    }
}
