/*
 * Value type that links one channel to one tag name. Equality, hash code and string form all use
 * both fields. The companion factory passes both strings through EkoPreconditions.checkValidId
 * before it builds an instance.
 */
package com.syvavia.ekosdk.internal.data.model

import com.syvavia.ekosdk.internal.util.EkoPreconditions
import com.google.common.base.MoreObjects
import com.google.common.base.Objects

class EkoChannelTag(
    val channelId: String,
    val tagName: String
) : EkoTagObject() {

    override fun equals(o: Any?): Boolean {
        if (o == null) {
            return false
        }

        if (o === this) {
            return true
        }

        // Comparing exact runtime classes means a subclass instance is never equal to this type.
        if (o.javaClass != javaClass) {
            return false
        }

        val that = o as EkoChannelTag
        return Objects.equal(this.channelId, that.channelId)
            && Objects.equal(this.tagName, that.tagName)
    }

    override fun hashCode(): Int {
        return Objects.hashCode(channelId, tagName)
    }

    override fun toString(): String {
        return MoreObjects.toStringHelper(this)
            .add("channelId", channelId)
            .add("tagName", tagName)
            .toString()
    }

    companion object {
        val factory: EkoTagFactory<EkoChannelTag> = object : EkoTagFactory<EkoChannelTag> {
            override fun create(id: String, tag: String): EkoChannelTag {
                // The factory's id argument becomes channelId and its tag argument becomes
                // tagName. Each is checked with checkValidId, labelled with its field name.
                return EkoChannelTag(
                    EkoPreconditions.checkValidId(id, "channelId"),
                    EkoPreconditions.checkValidId(tag, "tagName")
                )
            }
        }
    }
}
