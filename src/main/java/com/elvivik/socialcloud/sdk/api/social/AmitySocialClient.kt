/*
 * Entry point for the social features, returning a new community, post, feed or comment repository
 * on every call.
 */
package com.elvivik.socialcloud.sdk.api.social

import com.elvivik.socialcloud.sdk.api.social.comment.AmityCommentRepository
import com.elvivik.socialcloud.sdk.api.social.community.AmityCommunityRepository
import com.elvivik.socialcloud.sdk.api.social.feed.AmityFeedRepository
import com.elvivik.socialcloud.sdk.api.social.post.AmityPostRepository

object AmitySocialClient {

    fun newCommunityRepository() = AmityCommunityRepository()

    fun newPostRepository() = AmityPostRepository()

    fun newFeedRepository() = AmityFeedRepository()

    fun newCommentRepository() = AmityCommentRepository()
}
