/*
 * Entry point for posts. Creation and querying start from fresh target objects. Single-post
 * observation, soft delete, approval and decline each build a new use case keyed by the post id
 * and return its Flowable or Completable.
 */
package com.elvivik.socialcloud.sdk.api.social.post

import com.elvivik.socialcloud.sdk.api.social.post.create.target.AmityPostCreationTarget
import com.elvivik.socialcloud.sdk.api.social.post.query.AmityPostQueryTarget
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.syvavia.ekosdk.internal.usecase.post.PostApproveUseCase
import com.syvavia.ekosdk.internal.usecase.post.PostDeclineUseCase
import com.syvavia.ekosdk.internal.usecase.post.PostDeleteUseCase
import com.syvavia.ekosdk.internal.usecase.post.PostLiveObjectUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

class AmityPostRepository internal constructor() {

    fun createPost(): AmityPostCreationTarget = AmityPostCreationTarget()

    fun getPosts(): AmityPostQueryTarget = AmityPostQueryTarget()

    /**
     * Observes one post; the stored copy is emitted first and the post is fetched from the server.
     */
    fun getPost(postId: String): Flowable<AmityPost> = PostLiveObjectUseCase().execute(postId)

    /**
     * Only the post id varies between calls; the second argument to the use case is always false
     * here.
     */
    fun softDeletePost(postId: String): Completable = PostDeleteUseCase().execute(postId, false)

    fun approvePost(postId: String): Completable = PostApproveUseCase().execute(postId)

    fun declinePost(postId: String): Completable = PostDeclineUseCase().execute(postId)
}
