/*
 * Represents one poll choice with its votes and count, converting to and from a string-keyed map;
 * each vote goes through DytePollVote's toMap and fromMap.
 */
package io.evbenor.core.feat

data class DytePollOption(
    val text: String,
    val votes: List<DytePollVote>,
    val count: Int,
) {
    fun toMap(): Map<String, @JvmSuppressWildcards Any> {
        val map = HashMap<String, Any>()
        map["text"] = text
        map["votes"] = votes.map { it.toMap() }
        map["count"] = count
        return map
    }

    companion object {
        fun fromMap(pollOption: Map<String, Any>): DytePollOption {
            val text = pollOption["text"] as String
            val votes = (pollOption["votes"] as List<Map<String, Any>>).map {
                DytePollVote.fromMap(
                    it
                )
            }
            // Count is not derived from votes; a missing or non-Int value makes this cast throw.
            val count = pollOption["count"] as Int
            return DytePollOption(text, votes, count)
        }
    }

}
