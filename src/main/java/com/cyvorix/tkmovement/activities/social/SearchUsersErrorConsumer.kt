/*
 * Takes any Throwable and ignores it: nothing is logged or shown.
 */
package com.cyvorix.tkmovement.activities.social

import io.reactivex.rxjava3.functions.Consumer

object  SearchUsersErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
    }
}
