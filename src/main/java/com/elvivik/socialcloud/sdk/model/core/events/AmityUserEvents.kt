/*
 * Chooses which part of a user's activity an AmityTopic.USER topic is built for.
 */
package com.elvivik.socialcloud.sdk.model.core.events

/**
 * What a user subscription listens to.
 */
enum class AmityUserEvents {
    USER,
    POSTS,
    COMMENTS,
    POSTS_AND_COMMENTS
}
