package com.elvivik.socialcloud.sdk.api.social.post.review

import com.syvavia.ekosdk.internal.usecase.post.PostApproveUseCase
import com.syvavia.ekosdk.internal.usecase.post.PostDeclineUseCase

import io.reactivex.rxjava3.core.Completable

/**
 * Handles approving and declining a post.
 */
@Deprecated(message = "Use AmitySocialClient.newPostRepository().approvePost() or declinePost() instead")
class AmityPostReviewer(private val postId: String) {

    /**
     * Approve a post. This updates the post's [AmityReviewStatus].
     *
     * @return A [Completable] that notifies the result of approving the post. It calls [Completable.onComplete]
     * if the operation completed successfully or [Completable.onError] if an error occured
     */
    fun approve(): Completable = PostApproveUseCase().execute(postId)

    /**
     * Decline a post. This updates the post's [AmityReviewStatus].
     *
     * @return A [Completable] that notifies the result of declining the post. It calls [Completable.onComplete]
     * if the operation completed successfully or [Completable.onError] if an error occured
     */
    fun decline(): Completable = PostDeclineUseCase().execute(postId)
}
