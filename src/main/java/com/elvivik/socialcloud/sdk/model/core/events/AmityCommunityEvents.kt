package com.elvivik.socialcloud.sdk.model.core.events

enum class AmityCommunityEvents {
    COMMUNITY,
    POSTS,
    COMMENTS,
    POSTS_AND_COMMENTS,
    STORIES_AND_COMMENTS
}
