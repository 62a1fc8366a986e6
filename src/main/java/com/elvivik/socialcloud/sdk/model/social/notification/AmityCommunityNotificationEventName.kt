/*
 * Lists the community notification event kinds alongside the string value each one maps to, with
 * UNKNOWN_EVENT as the fallback.
 */
package com.elvivik.socialcloud.sdk.model.social.notification

enum class AmityCommunityNotificationEventName(val value: String) {

    POST_CREATED("post.created"),
    POST_REACTED("post.reacted"),
    COMMENT_CREATED("comment.created"),
    COMMENT_REPLIED("comment.replied"),
    COMMENT_REACTED("comment.reacted"),
    STORY_CREATED("story.created"),
    STORY_REACTED("story.reacted"),
    STORY_COMMENT_CREATED("story-comment.created"),
    UNKNOWN_EVENT("unknown");


    companion object {
        fun enumOf(value: String?): AmityCommunityNotificationEventName {
            // Matching compares the exact string and stops at the first hit. For example,
            // "story-comment.created" gives STORY_COMMENT_CREATED, while null or an unlisted
            // string such as "post.deleted" gives UNKNOWN_EVENT.
            return values().find { it.value == value } ?: UNKNOWN_EVENT
        }
    }
}
