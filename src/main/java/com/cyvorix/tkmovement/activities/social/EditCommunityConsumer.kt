/*
 * Accepts an AmityCommunity through RxJava's Consumer interface and does nothing with it.
 */
package com.cyvorix.tkmovement.activities.social

import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity

import io.reactivex.rxjava3.functions.Consumer

object EditCommunityConsumer : Consumer<AmityCommunity> {
    override fun accept(community: AmityCommunity) {

    }
}
