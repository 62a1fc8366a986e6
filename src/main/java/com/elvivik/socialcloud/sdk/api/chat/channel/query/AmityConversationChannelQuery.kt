/*
 * Builds a channel query fixed to the CONVERSATION type and the MEMBER filter. Callers set only
 * the tags and deleted handling before build() hands them to AmityChannelQuery.
 */
package com.elvivik.socialcloud.sdk.api.chat.channel.query

import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannelFilter
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.common.collect.Sets

/**
 * The filter is not a constructor argument, and the builder has no filter setter, so every
 * conversation query uses MEMBER no matter what the caller wants.
 */
class AmityConversationChannelQuery private constructor(
    isDeleted : Boolean?,
    includingTags:AmityTags,
    excludingTags:AmityTags
) : AmityChannelQuery(
    isDeleted,
    Sets.newHashSet(AmityChannel.Type.CONVERSATION),
    AmityChannelFilter.MEMBER,
    includingTags,
    excludingTags
) {
    class Builder {
        private var isDeleted : Boolean? = null
        private var includingTags: AmityTags = AmityTags()
        private var excludingTags: AmityTags = AmityTags()

        fun includingTags(includingTags: AmityTags) = apply { this.includingTags = includingTags }

        fun excludingTags(excludingTags: AmityTags) = apply { this.excludingTags = excludingTags }

        /**
         * Passing true resets the field to null, the same value a new builder starts with. Passing
         * false stores false.
         */
        fun includeDeleted (includeDeleted: Boolean): Builder = apply {
            isDeleted = if (includeDeleted) null else false
        }

        fun build() = AmityConversationChannelQuery(
            isDeleted,
            includingTags,
            excludingTags
        )
    }
}
