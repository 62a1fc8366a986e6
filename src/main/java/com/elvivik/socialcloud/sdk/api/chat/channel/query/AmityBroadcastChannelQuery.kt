/*
 * Builds a channel query whose type set is always BROADCAST, while the caller chooses the filter,
 * both tag sets and deleted handling. build() passes these values to AmityChannelQuery, whose
 * query() runs the fetch.
 */
package com.elvivik.socialcloud.sdk.api.chat.channel.query

import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannelFilter
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.common.collect.Sets

/**
 * Sets.newHashSet creates a new one-element set for each instance, so no two broadcast queries
 * share a type set.
 */
class AmityBroadcastChannelQuery private constructor(
    isDeleted : Boolean?,
    filter: AmityChannelFilter,
    includingTags:AmityTags,
    excludingTags:AmityTags
) : AmityChannelQuery(
    isDeleted,
    Sets.newHashSet(AmityChannel.Type.BROADCAST),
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
         * Passing true stores null, which is the field's starting value, so skipping this call
         * builds the same query as passing true; passing false stores false.
         */
        fun includeDeleted (includeDeleted: Boolean): Builder = apply {
            isDeleted = if (includeDeleted) null else false
        }

        fun build() = AmityBroadcastChannelQuery(
            isDeleted,
            filter,
            includingTags,
            excludingTags
        )
    }
}
