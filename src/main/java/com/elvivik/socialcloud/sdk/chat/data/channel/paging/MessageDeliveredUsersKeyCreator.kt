/*
 * Keys a query stream of delivered users by message id and membership filters, with no SQL row
 * condition.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.paging

import com.elvivik.socialcloud.sdk.model.chat.message.MessageDeliveredMembershipFilter
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator

class MessageDeliveredUsersKeyCreator(
    private val messageId: String,
    private val memberships: List<MessageDeliveredMembershipFilter>
) :
    DynamicQueryStreamKeyCreator {
    /**
     * The key varies only with messageId and the membership list.
     */
    override fun toMap(): Map<String, Any> {
        return mapOf(
            "messageId" to messageId,
            "memberships" to memberships
        )
    }

    /**
     * The condition is the constant " true", so it never narrows rows, and streams differ only by
     * the toMap values.
     */
    override val filterQuery: String
        get() = " true"
}
