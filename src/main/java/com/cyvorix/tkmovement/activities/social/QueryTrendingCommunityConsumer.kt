/*
 * Takes a plain List of AmityCommunity, not PagingData, and does nothing with it.
 */
package com.cyvorix.tkmovement.activities.social

import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import io.reactivex.rxjava3.functions.Consumer

object QueryTrendingCommunityConsumer : Consumer<List<AmityCommunity>> {
    override fun accept(communityList: List<AmityCommunity>) {

    }
}
