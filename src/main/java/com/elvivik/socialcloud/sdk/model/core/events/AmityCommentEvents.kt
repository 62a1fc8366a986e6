package com.elvivik.socialcloud.sdk.model.core.events

enum class AmityCommentEvents {
    COMMENT
}
