package com.elvivik.socialcloud.sdk.model.social.post

/**
 * One file of a post as sent to the server: {"fileId": "...", "type": "image"}.
 */
data class AmityPostAttachment(
    val fileId: String,
    val type: String
)
