/*
 * Maps a Throwable to an AmityError and, unless the code is ITEM_NOT_FOUND, branches on
 * PERMISSION_DENIED versus every other code.
 */
package com.cyvorix.tkmovement.activities.social

import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import io.reactivex.rxjava3.functions.Consumer

object LeaveCommunityErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // ITEM_NOT_FOUND never reaches the when, and the throwable is mapped a second time below.
        if (AmityError.from(throwable) != AmityError.ITEM_NOT_FOUND) {
            when (AmityError.from(throwable)) {
                AmityError.PERMISSION_DENIED -> {
                }
                else -> {

                }
            }
        }
    }
}
