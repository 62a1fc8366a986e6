/*
 * Receives a single AmityComment and returns without reading it or passing it on.
 */
package com.cyvorix.tkmovement.activities.social

import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import io.reactivex.rxjava3.functions.Consumer

object ReplyToCommentWithImageConsumer : Consumer<AmityComment> {
    override fun accept(comment: AmityComment) {
    }
}
