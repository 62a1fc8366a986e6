/*
 * Singleton RxJava Consumer of Throwable whose accept ignores the error.
 */
package com.cyvorix.tkmovement.activities.social

import io.reactivex.rxjava3.functions.Consumer

object BlockUserErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {

    }
}
