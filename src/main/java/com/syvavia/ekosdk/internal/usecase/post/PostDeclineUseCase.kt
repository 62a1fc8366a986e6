/*
 * Declines a post by id through a new PostRepository and returns that repository's Completable as
 * the result.
 */
package com.syvavia.ekosdk.internal.usecase.post

import com.elvivik.socialcloud.sdk.social.data.post.PostRepository
import io.reactivex.rxjava3.core.Completable

internal class PostDeclineUseCase {

    fun execute (postId: String): Completable {

        return PostRepository()
            .declinePost(postId)
    }
}
