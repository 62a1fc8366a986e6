/*
 * Approves a post by id through a new PostRepository and returns the repository's Completable.
 */
package com.syvavia.ekosdk.internal.usecase.post

import com.elvivik.socialcloud.sdk.social.data.post.PostRepository
import io.reactivex.rxjava3.core.Completable

internal class PostApproveUseCase {
    fun execute(postId: String): Completable {
        return PostRepository()
            .approvePost(postId)
    }
}
