package com.elvivik.socialcloud.sdk.model.core.events

<<<<<<< HEAD
=======
/**
 * What a comment subscription listens to.
 */
>>>>>>> social-core
enum class AmityCommentEvents {
    COMMENT
}
