/*
 * Singleton RxJava Consumer of AmityComment; accept has no body, so the comment is ignored.
 */
package com.cyvorix.tkmovement.activities.social

import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment

import io.reactivex.rxjava3.functions.Consumer

object EditCommentSuccessConsumer : Consumer<AmityComment> {
    override fun accept(it: AmityComment) {

    }
}
