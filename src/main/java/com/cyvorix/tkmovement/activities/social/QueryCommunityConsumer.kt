/*
 * Receives PagingData of AmityCommunity and returns without reading it, so each emitted page is
 * discarded.
 */
package com.cyvorix.tkmovement.activities.social

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import io.reactivex.rxjava3.functions.Consumer

object QueryCommunityConsumer : Consumer<PagingData<AmityCommunity>> {
    override fun accept(pagingData: PagingData<AmityCommunity>) {
    }
}
