/*
 * Singleton RxJava Consumer of AmityPost whose accept returns at once, ignoring the post.
 */
package com.cyvorix.tkmovement.activities.social

import com.elvivik.socialcloud.sdk.model.social.post.AmityPost

import io.reactivex.rxjava3.functions.Consumer

object CreateFilePostConsumer : Consumer<AmityPost> {
    override fun accept(amityPost: AmityPost) {

    }
}
