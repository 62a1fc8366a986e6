/*
 * Chooses which part of a community AmityTopic.COMMUNITY builds a topic path for.
 */
package com.elvivik.socialcloud.sdk.model.core.events

/**
 * What a community subscription listens to.
 */
enum class AmityCommunityEvents {
    COMMUNITY,
    POSTS,
    COMMENTS,
    POSTS_AND_COMMENTS,
    STORIES_AND_COMMENTS
}
