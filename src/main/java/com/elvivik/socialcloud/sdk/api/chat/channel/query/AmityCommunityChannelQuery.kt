/*
 * Builds a channel query fixed to the COMMUNITY type, with the filter, including and excluding
 * tags, and deleted handling left to the caller. Each setter returns the same builder through
 * apply, so calls chain, and the last value set for a field wins. build() forwards the values to
 * AmityChannelQuery.
 */
package com.elvivik.socialcloud.sdk.api.chat.channel.query

import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannelFilter
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.common.collect.Sets

/**
 * A new single-element type set is made for each instance.
 */
class AmityCommunityChannelQuery private constructor(
    isDeleted : Boolean?,
    filter: AmityChannelFilter,
    includingTags:AmityTags,
    excludingTags:AmityTags
) : AmityChannelQuery(
    isDeleted,
    Sets.newHashSet(AmityChannel.Type.COMMUNITY),
    filter,
    includingTags,
    excludingTags
) {
    class Builder {
        private var isDeleted : Boolean? = null
        private var filter: AmityChannelFilter = AmityChannelFilter.ALL
        private var includingTags: AmityTags = AmityTags()
        private var excludingTags: AmityTags = AmityTags()

        fun filter (filter: AmityChannelFilter) = apply { this.filter = filter }

        fun includingTags(includingTags: AmityTags) = apply { this.includingTags = includingTags }

        fun excludingTags(excludingTags: AmityTags) = apply { this.excludingTags = excludingTags }

        /**
         * Passing true resets the field to null, which is its default. Passing false stores false.
         */
        fun includeDeleted (includeDeleted: Boolean): Builder = apply {
            isDeleted = if (includeDeleted) null else false
        }

        fun build() = AmityCommunityChannelQuery(
            isDeleted,
            filter,
            includingTags,
            excludingTags
        )
    }
}
