/*
 * A singleton RxJava consumer of follow status values; its empty accept body ignores every emitted
 * status.
 */
package com.cyvorix.tkmovement.activities.social

import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatus

import io.reactivex.rxjava3.functions.Consumer

object FollowRequestConsumer : Consumer<AmityFollowStatus> {
    override fun accept(amityFollowStatus: AmityFollowStatus) {
    }
}
