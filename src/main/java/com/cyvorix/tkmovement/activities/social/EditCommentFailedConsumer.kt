/*
 * RxJava Consumer of Throwable whose accept returns without handling the error.
 */
package com.cyvorix.tkmovement.activities.social

import io.reactivex.rxjava3.functions.Consumer

object EditCommentFailedConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {

    }
}
