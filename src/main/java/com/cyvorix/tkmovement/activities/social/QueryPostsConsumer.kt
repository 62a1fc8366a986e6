/*
 * Receives PagingData of AmityPost and returns without reading it, so the pages are discarded.
 */
package com.cyvorix.tkmovement.activities.social

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import io.reactivex.rxjava3.functions.Consumer

object QueryPostsConsumer : Consumer<PagingData<AmityPost>> {
    override fun accept(pagingData: PagingData<AmityPost>) {
    }
}
