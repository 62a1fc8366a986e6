// Stand-in for the chat library's sort spec (not served here): one field, ascending or descending.
package io.getstream.chat.android.models.querysort

import io.getstream.chat.android.models.Channel

class QuerySortByField<T>(val field: String, val descending: Boolean) {

    /** Orders channels by the field; channels without a value for it come last. */
    fun sort(channels: List<Channel>): List<Channel> {
        val key: (Channel) -> Long? = { channel ->
            when (field) {
                "lastMessageAt" -> channel.lastMessageAt?.time
                "createdAt" -> channel.createdAt?.time
                else -> null
            }
        }
        val present = channels.filter { key(it) != null }.sortedBy { key(it) }
        return (if (descending) present.reversed() else present) + channels.filter { key(it) == null }
    }

    companion object {
        fun <T> descByName(field: String) = QuerySortByField<T>(field, true)
        fun <T> ascByName(field: String) = QuerySortByField<T>(field, false)
    }
}
