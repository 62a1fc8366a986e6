/*
 * Accepts a Throwable as an RxJava Consumer and returns without acting.
 */
package com.cyvorix.tkmovement.activities.social

import io.reactivex.rxjava3.functions.Consumer

object EditUserErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {

    }
}
