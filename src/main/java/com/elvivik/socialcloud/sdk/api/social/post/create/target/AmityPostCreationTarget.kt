/*
 * Chooses the feed a new post goes to and returns a creator preset with that feed's target type
 * and id.
 */
package com.elvivik.socialcloud.sdk.api.social.post.create.target

class AmityPostCreationTarget {
    fun targetMe() = AmityMyFeedPostCreator()
    fun targetUser(userId: String) = AmityUserFeedPostCreator(userId)
    fun targetCommunity(communityId: String) = AmityCommunityFeedPostCreator(communityId)
}
