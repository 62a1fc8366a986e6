/*
 * Handles comment creation events, processing every one without a prior check.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.syvavia.ekosdk.internal.api.dto.EkoCommentAndUserListDto

internal class CommentCreated : CommentEventListener() {

    override val eventName: String = "comment.created"

    override fun shouldProcessEvent(dto: EkoCommentAndUserListDto): Boolean = true
}
