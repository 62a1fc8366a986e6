/*
 * Takes a Throwable as an RxJava Consumer; accept has an empty body.
 */
package com.cyvorix.tkmovement.activities.social

import io.reactivex.rxjava3.functions.Consumer

object EditCommentErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {

    }
}
