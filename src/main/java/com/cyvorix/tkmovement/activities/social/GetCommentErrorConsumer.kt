/*
 * RxJava Consumer of Throwable whose accept returns without touching the error.
 */
package com.cyvorix.tkmovement.activities.social

import io.reactivex.rxjava3.functions.Consumer

object GetCommentErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {

    }
}
