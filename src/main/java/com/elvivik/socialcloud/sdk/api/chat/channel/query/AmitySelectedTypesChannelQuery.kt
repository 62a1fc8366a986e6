/*
 * Builds a channel query over a set of channel types chosen by the caller, with the filter, tags
 * and deleted handling all adjustable. The types setter is internal, so code outside the module
 * reaches it only through AmityChannelQueryType.types() or all().
 */
package com.elvivik.socialcloud.sdk.api.chat.channel.query

import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannelFilter
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.common.collect.FluentIterable
import com.google.common.collect.Sets

class AmitySelectedTypesChannelQuery private constructor(
    isDeleted : Boolean?,
    types: Set<AmityChannel.Type>,
    filter: AmityChannelFilter,
    includingTags:AmityTags,
    excludingTags:AmityTags
) : AmityChannelQuery(isDeleted,types,filter,includingTags,excludingTags) {

    class Builder {
        private var isDeleted : Boolean? = null
        /**
         * Starts empty, so a builder whose types() is never called builds a query with no types,
         * the same as all().
         */
        private var types: Set<AmityChannel.Type> = Sets.newHashSet()
        private var filter: AmityChannelFilter = AmityChannelFilter.ALL
        private var includingTags: AmityTags = AmityTags()
        private var excludingTags: AmityTags = AmityTags()

        /**
         * Converts the list to an immutable set that keeps first-seen order and drops repeats. For
         * example, [LIVE, COMMUNITY, LIVE] becomes {LIVE, COMMUNITY}.
         */
        internal fun types(types: List<AmityChannel.Type>) = apply { this.types = FluentIterable.from(types).toSet() }

        fun filter (filter: AmityChannelFilter) = apply { this.filter = filter }

        fun includingTags(includingTags: AmityTags) = apply { this.includingTags = includingTags }

        fun excludingTags(excludingTags: AmityTags) = apply { this.excludingTags = excludingTags }

        /**
         * Passing true stores null, the default value. Passing false stores false.
         */
        fun includeDeleted (includeDeleted: Boolean): Builder = apply {
            isDeleted = if (includeDeleted) null else false
        }

        fun build() = AmitySelectedTypesChannelQuery(
            isDeleted,
            types,
            filter,
            includingTags,
            excludingTags
        )
    }
}
