/*
 * Stateless singleton that serves as an RxJava error handler; every subscription shares this one
 * instance.
 */
package com.cyvorix.tkmovement.activities.social

import io.reactivex.rxjava3.functions.Consumer

/**
 * Error consumer that swallows the throwable; nothing is logged or rethrown.
 */
object EnableNotificationsErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
    }
}
