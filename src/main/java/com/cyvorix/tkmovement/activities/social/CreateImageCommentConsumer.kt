/*
 * Accepts an AmityComment via RxJava's Consumer interface; the empty body keeps no state.
 */
package com.cyvorix.tkmovement.activities.social

import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment

import io.reactivex.rxjava3.functions.Consumer

object CreateImageCommentConsumer : Consumer<AmityComment> {
    override fun accept(comment: AmityComment) {

    }
}
