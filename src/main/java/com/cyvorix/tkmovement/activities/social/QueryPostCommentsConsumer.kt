/*
 * Stateless singleton that subscribes to paged AmityComment streams in RxJava; being an object, it
 * is shared by every caller.
 */
package com.cyvorix.tkmovement.activities.social

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.social.comment.AmityComment
import io.reactivex.rxjava3.functions.Consumer

object QueryPostCommentsConsumer : Consumer<PagingData<AmityComment>> {
    /**
     * Comment pages arriving here are accepted without being read.
     */
    override fun accept(pagingData: PagingData<AmityComment>) {
    }
}
