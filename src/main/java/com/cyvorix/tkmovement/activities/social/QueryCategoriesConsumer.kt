/*
 * Receives PagingData of AmityCommunityCategory and returns without reading it, so each emitted
 * page is discarded.
 */
package com.cyvorix.tkmovement.activities.social

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.social.category.AmityCommunityCategory
import io.reactivex.rxjava3.functions.Consumer

object QueryCategoriesConsumer : Consumer<PagingData<AmityCommunityCategory>> {
    override fun accept(pagingData: PagingData<AmityCommunityCategory>) {
    }
}
