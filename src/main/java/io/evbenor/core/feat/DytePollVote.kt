package io.evbenor.core.feat

/**
 * One voter of a poll option: the voter's id and display name.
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
         * Reverses toMap; a missing key or a wrong type throws here.
         */
        fun fromMap(pollVote: Map<String, Any>): DytePollVote {
            return DytePollVote(pollVote["id"] as String, pollVote["name"] as String)
        }
    }
}
