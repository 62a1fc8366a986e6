/*
 * Receives PagingData of AmityFollowRelationship and returns without reading it, so each emitted
 * page is discarded.
 */
package com.cyvorix.tkmovement.activities.social

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowRelationship
import io.reactivex.rxjava3.functions.Consumer

object QueryFollowersConsumer : Consumer<PagingData<AmityFollowRelationship>> {
    override fun accept(pagingData: PagingData<AmityFollowRelationship>) {
    }
}
