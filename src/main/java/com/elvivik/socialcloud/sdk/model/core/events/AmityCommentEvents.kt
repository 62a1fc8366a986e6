/*
 * Lists the event groups a comment topic can cover, which is the comment alone.
 */
package com.elvivik.socialcloud.sdk.model.core.events

/**
 * What a comment subscription listens to.
 */
enum class AmityCommentEvents {
    COMMENT
}
