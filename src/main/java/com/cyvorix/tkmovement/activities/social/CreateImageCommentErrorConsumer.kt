/*
 * Singleton RxJava Consumer of Throwable whose accept body is empty.
 */
package com.cyvorix.tkmovement.activities.social

import io.reactivex.rxjava3.functions.Consumer

object CreateImageCommentErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {

    }
}
