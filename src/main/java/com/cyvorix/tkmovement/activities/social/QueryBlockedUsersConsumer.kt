/*
 * Receives PagingData of AmityUser and returns without reading it, so the emitted pages are
 * discarded.
 */
package com.cyvorix.tkmovement.activities.social

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import io.reactivex.rxjava3.functions.Consumer

object QueryBlockedUsersConsumer : Consumer<PagingData<AmityUser>> {
    override fun accept(pagingData: PagingData<AmityUser>) {
    }
}
