/*
 * Flags or unflags one post by its id. Each call builds a fresh use case and returns the
 * Completable it produces. The class is deprecated in favour of the post repository.
 */
package com.elvivik.socialcloud.sdk.api.social.post.flag

import com.elvivik.socialcloud.sdk.api.core.flag.AmityFlagger
import com.syvavia.ekosdk.internal.usecase.post.FlagPostUseCase
import com.syvavia.ekosdk.internal.usecase.post.UnFlagPostUseCase
import io.reactivex.rxjava3.core.Completable

@Deprecated("Use AmitySocialClient.newPostRepository() instead")
class AmityPostFlagger(private val postId: String) : AmityFlagger() {

    fun flag(): Completable {
        return FlagPostUseCase().execute(postId)
    }

    fun unflag(): Completable {
        return UnFlagPostUseCase().execute(postId)
    }
}
