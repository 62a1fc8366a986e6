/*
 * Deletes a post by id, passing the hardDelete flag straight to a new PostRepository and returning
 * its Completable.
 */
package com.syvavia.ekosdk.internal.usecase.post

import com.elvivik.socialcloud.sdk.social.data.post.PostRepository
import io.reactivex.rxjava3.core.Completable

internal class PostDeleteUseCase {

    fun execute (postId: String, hardDelete:Boolean): Completable {

        return PostRepository()
            .deletePost(postId, hardDelete)
    }
}
