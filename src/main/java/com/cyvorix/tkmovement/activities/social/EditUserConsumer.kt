/*
 * RxJava Consumer of AmityUser; accept is empty and keeps no state.
 */
package com.cyvorix.tkmovement.activities.social

import com.elvivik.socialcloud.sdk.model.core.user.AmityUser

import io.reactivex.rxjava3.functions.Consumer

object EditUserConsumer : Consumer<AmityUser> {
    override fun accept(user: AmityUser) {

    }
}
