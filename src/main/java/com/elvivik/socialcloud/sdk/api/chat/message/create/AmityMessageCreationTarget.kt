/*
 * Starts a message creation chain: Builder fixes the sub-channel, takes an optional parent id, and
 * with() hands both to AmityMessageCreationType for choosing the message kind.
 */
package com.elvivik.socialcloud.sdk.api.chat.message.create

class AmityMessageCreationTarget {
    class Builder(private val subChannelId: String) {

        private var parentId: String? = null

        fun parentId(parentId: String?): Builder {
            this.parentId = parentId
            return this
        }

        fun with(): AmityMessageCreationType = AmityMessageCreationType(
            subChannelId = subChannelId,
            parentId = parentId
        )
    }
}
