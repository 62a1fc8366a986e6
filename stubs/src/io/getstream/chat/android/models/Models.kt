// Stand-in for the chat library's models (io.getstream.chat.android.models), which are not served
// here: users, channels, messages and the channel filters, with only the members the program calls.
package io.getstream.chat.android.models

import java.util.Date

data class User(
    val id: String,
    val name: String = "",
    val image: String = "",
)

data class Message(
    val id: String = "",
    val cid: String = "",
    val text: String = "",
    val user: User = User(""),
    val createdAt: Date? = null,
)

data class Channel(
    val type: String = "",
    val id: String = "",
    val memberIds: List<String> = emptyList(),
    val messages: List<Message> = emptyList(),
    val lastMessageAt: Date? = null,
    val createdAt: Date? = null,
) {
    val cid: String get() = "$type:$id"
}

/** A condition on a channel's fields ("type", "id", "cid", "members"). */
sealed class FilterObject {
    abstract fun matches(channel: Channel): Boolean
}

private class AndFilterObject(val filters: List<FilterObject>) : FilterObject() {
    override fun matches(channel: Channel) = filters.all { it.matches(channel) }
}

private class EqualsFilterObject(val field: String, val value: Any) : FilterObject() {
    override fun matches(channel: Channel) = when (field) {
        // A list of members matches the channel whose members are exactly those ids.
        "members" -> (value as? Collection<*>)?.toSet() == channel.memberIds.toSet()
        else -> fieldOf(channel, field) == value
    }
}

private class InFilterObject(val field: String, val values: List<Any>) : FilterObject() {
    override fun matches(channel: Channel) = when (field) {
        "members" -> channel.memberIds.any { it in values }
        else -> fieldOf(channel, field) in values
    }
}

/**
 * Any other field reads as null, so eq and in on it match no channel, whereas the real service
 * filters on many more fields.
 */
private fun fieldOf(channel: Channel, field: String): Any? = when (field) {
    "type" -> channel.type
    "id" -> channel.id
    "cid" -> channel.cid
    else -> null
}

object Filters {
    fun and(vararg filters: FilterObject): FilterObject = AndFilterObject(filters.toList())
    fun eq(field: String, value: Any): FilterObject = EqualsFilterObject(field, value)
    fun `in`(field: String, values: List<Any>): FilterObject = InFilterObject(field, values)
}
