/*
 * Chooses whose posts are queried and returns the matching Builder. targetMe reads the current
 * user id from AmityCoreClient at the moment it is called.
 */
package com.elvivik.socialcloud.sdk.api.social.post.query

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient

class AmityPostQueryTarget {

    fun targetMe() = AmityUserPostQuery.Builder(AmityCoreClient.getUserId())
    fun targetUser(userId: String) = AmityUserPostQuery.Builder(userId)
    fun targetCommunity(communityId: String) = AmityCommunityPostQuery.Builder(communityId)
}
