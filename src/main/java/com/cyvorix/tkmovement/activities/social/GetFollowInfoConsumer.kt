/*
 * Accepts an AmityUserFollowInfo as an RxJava Consumer; accept has an empty body and keeps no
 * state.
 */
package com.cyvorix.tkmovement.activities.social

import com.elvivik.socialcloud.sdk.model.core.follow.AmityUserFollowInfo

import io.reactivex.rxjava3.functions.Consumer

object GetFollowInfoConsumer : Consumer<AmityUserFollowInfo> {
    override fun accept(followInfo: AmityUserFollowInfo) {
    }
}
