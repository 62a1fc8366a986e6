package com.cyvorix.tkmovement.activities.social

import io.reactivex.rxjava3.functions.Consumer

/**
 * Receives a failure from fetching a post; nothing is rethrown or logged, so the error ends here.
 */
object GetPostErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {

    }
}
