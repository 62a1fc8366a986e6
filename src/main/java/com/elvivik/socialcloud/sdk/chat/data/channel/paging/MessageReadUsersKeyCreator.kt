/*
 * Supplies the message id and membership filters as the key map for the read-users query stream.
 * Its filterQuery is the constant condition true.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.paging

import com.elvivik.socialcloud.sdk.model.chat.message.MessageReadMembershipFilter
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator

class MessageReadUsersKeyCreator(private val messageId: String, private val memberships: List<MessageReadMembershipFilter>) : DynamicQueryStreamKeyCreator {

    override fun toMap(): Map<String, Any> {
        return mapOf("messageId" to messageId, "memberships" to memberships)
    }

    override val filterQuery: String get() = " true"
}
