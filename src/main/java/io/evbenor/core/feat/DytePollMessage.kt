/*
 * Holds one poll's question, anonymity and vote-hiding flags, creator and options, and flattens
 * them into a string-keyed map.
 */
package io.evbenor.core.feat

data class DytePollMessage(
    val id: String,
    val question: String,
    val anonymous: Boolean,
    val hideVotes: Boolean,
    val createdBy: String,
    val options: List<DytePollOption>,
) {
    fun toMap(): Map<String, @JvmSuppressWildcards Any> {
        val map = HashMap<String, Any>()
        map["id"] = id
        map["question"] = question
        map["anonymous"] = anonymous
        map["hideVotes"] = hideVotes
        map["createdBy"] = createdBy
        // Options are stored as a list of their own maps.
        map["options"] = options.map { it.toMap() }
        return map
    }
}
