/*
 * On any Throwable, writes one fixed error-level log line; the throwable itself is not logged.
 */
package com.cyvorix.tkmovement.activities.social

import android.util.Log
import io.reactivex.rxjava3.functions.Consumer

object OnResponseErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Log.e("SKD CLIENT", "HERE")
    }
}
