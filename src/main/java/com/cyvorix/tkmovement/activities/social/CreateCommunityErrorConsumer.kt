/*
 * Receives a Throwable through RxJava's Consumer interface and does nothing with it.
 */
package com.cyvorix.tkmovement.activities.social

import io.reactivex.rxjava3.functions.Consumer

object CreateCommunityErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {

    }
}
