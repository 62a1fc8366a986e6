/*
 * Builds a channel query fixed to the LIVE type and the MEMBER filter. Only the tag sets and
 * deleted handling can be changed, and build() forwards them to AmityChannelQuery.
 */
package com.elvivik.socialcloud.sdk.api.chat.channel.query

import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannelFilter
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.common.collect.Sets

/**
 * Like the conversation query, this takes no filter argument, so MEMBER is always passed up.
 */
class AmityLiveChannelQuery private constructor(
    isDeleted : Boolean?,
    includingTags:AmityTags,
    excludingTags:AmityTags
) : AmityChannelQuery(
    isDeleted,
    Sets.newHashSet(AmityChannel.Type.LIVE),
    AmityChannelFilter.MEMBER,
    includingTags,
    excludingTags
) {
    class Builder {
        private var isDeleted : Boolean? = null
        private var includingTags: AmityTags = AmityTags()
        private var excludingTags: AmityTags = AmityTags()

        /**
         * Passing true stores null, the builder's default. Passing false stores false.
         */
        fun includeDeleted (includeDeleted: Boolean): Builder = apply {
            isDeleted = if (includeDeleted) null else false
        }

        fun includingTags(includingTags: AmityTags) = apply { this.includingTags = includingTags }

        fun excludingTags(excludingTags: AmityTags) = apply { this.excludingTags = excludingTags }

        fun build() = AmityLiveChannelQuery(
            isDeleted,
            includingTags,
            excludingTags
        )
    }
}
