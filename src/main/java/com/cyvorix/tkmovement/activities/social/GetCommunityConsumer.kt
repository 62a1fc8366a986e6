/*
 * Singleton RxJava Consumer of AmityCommunity; its accept is empty, so the community is ignored.
 */
package com.cyvorix.tkmovement.activities.social

import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity

import io.reactivex.rxjava3.functions.Consumer

object GetCommunityConsumer : Consumer<AmityCommunity> {
    override fun accept(community: AmityCommunity) {

    }
}
