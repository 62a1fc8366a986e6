/*
 * Entry point for post feeds: each call returns a new builder for either the global feed or the
 * custom-ranking global feed.
 */
package com.elvivik.socialcloud.sdk.api.social.feed

import com.elvivik.socialcloud.sdk.api.social.post.query.AmityCustomRankingGlobalFeedQuery
import com.elvivik.socialcloud.sdk.api.social.post.query.AmityGlobalFeedQuery

class AmityFeedRepository internal constructor() {

    fun getGlobalFeed(): AmityGlobalFeedQuery.Builder = AmityGlobalFeedQuery.Builder()

    fun getCustomRankingGlobalFeed(): AmityCustomRankingGlobalFeedQuery.Builder =
        AmityCustomRankingGlobalFeedQuery.Builder()

}
