/*
 * Records the read and delivered counts for one message in a subchannel. It has value equality
 * over its own fields plus the inherited createdAt and updatedAt timestamps.
 */
package com.syvavia.ekosdk.internal

import com.syvavia.ekosdk.EkoObject
import com.google.common.base.MoreObjects
import com.google.common.base.Objects
import org.amity.types.ObjectId

class MessageMarkerEntity : EkoObject() {

    /**
     * Returns messageId, so this entity's id is the message id itself and not a separate marker
     * id.
     */
    override fun getId(): String? {
        return messageId
    }

    var messageId: String = ObjectId.get().toHexString()
    var subChannelId: String = ""
    var readCount: Int = 0
    var deliveredCount: Int = 0

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        // Unlike in the other entities, equality here does not consult the base class, yet it does
        // compare createdAt and updatedAt. hashCode hashes the same six values.
        if (other === this) {
            return true
        }

        return (other is MessageMarkerEntity
            && Objects.equal(this.messageId, other.messageId)
            && Objects.equal(this.subChannelId, other.subChannelId)
            && Objects.equal(this.readCount, other.readCount)
            && Objects.equal(this.deliveredCount, other.deliveredCount)
            && Objects.equal(this.createdAt, other.createdAt)
            && Objects.equal(this.updatedAt, other.updatedAt))
    }

    override fun hashCode(): Int {
        return Objects.hashCode(
            messageId,
            subChannelId,
            readCount,
            deliveredCount,
            createdAt,
            updatedAt
        )
    }

    override fun internalToString(toStringHelper: MoreObjects.ToStringHelper?): String {
        // With a null helper, the adds are skipped and the null is passed on to the base class
        // unchanged.
        toStringHelper?.apply {
            add("messageId", messageId)
            add("subChannelId", subChannelId)
            add("readCount", readCount)
            add("deliveredCount", deliveredCount)
            add("createdAt", createdAt)
            add("updatedAt", updatedAt)
        }
        return super.internalToString(toStringHelper)
    }
}
