/*
 * Pairs a message id with a tag name and compares by both fields. The companion factory builds one
 * only after checking each argument with EkoPreconditions.checkValidId under its field name.
 */
package com.syvavia.ekosdk.internal.data.model

import com.syvavia.ekosdk.internal.util.EkoPreconditions
import com.google.common.base.MoreObjects
import com.google.common.base.Objects

class EkoMessageTag(
        val messageId: String,
        val tagName: String
) : EkoTagObject() {
    companion object {
        val factory = object : EkoTagFactory<EkoMessageTag> {
            // The id is validated under the name messageId and the tag under tagName, in that
            // order, before the object exists.
            override fun create(id: String, tag: String): EkoMessageTag {
                return EkoMessageTag(
                        EkoPreconditions.checkValidId(id, "messageId"),
                        EkoPreconditions.checkValidId(tag, "tagName")
                )
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other === this) return true
        // Comparing exact runtime classes means a subclass instance never equals an EkoMessageTag.
        if (other.javaClass != this.javaClass) return false
        val that = other as EkoMessageTag
        return Objects.equal(messageId, that.messageId) &&
                Objects.equal(tagName, that.tagName)
    }

    override fun hashCode(): Int {
        return Objects.hashCode(messageId, tagName)
    }

    override fun toString(): String {
        return MoreObjects.toStringHelper(this)
                .add("messageId", messageId)
                .add("tagName", tagName)
                .toString()
    }
}
