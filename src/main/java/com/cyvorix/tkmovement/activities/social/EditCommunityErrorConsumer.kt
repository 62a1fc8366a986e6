/*
 * Singleton RxJava Consumer of Throwable whose accept leaves the error unhandled.
 */
package com.cyvorix.tkmovement.activities.social

import io.reactivex.rxjava3.functions.Consumer

object EditCommunityErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {

    }
}
