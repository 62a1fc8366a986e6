/*
 * Flags or unflags one comment whose id is fixed at construction. Each call builds a new use case
 * and returns its Completable for the caller to subscribe to.
 */
package com.elvivik.socialcloud.sdk.api.social.comment.flag

import com.elvivik.socialcloud.sdk.api.core.flag.AmityFlagger
import com.syvavia.ekosdk.internal.usecase.comment.FlagCommentUseCase
import com.syvavia.ekosdk.internal.usecase.comment.UnFlagCommentUseCase
import io.reactivex.rxjava3.core.Completable

@Deprecated("Use AmitySocialClient.newCommentRepository() instead")
class AmityCommentFlagger(private val commentId: String) : AmityFlagger() {

    fun flag(): Completable {
        return FlagCommentUseCase().execute(commentId)
    }

    fun unflag(): Completable {
        return UnFlagCommentUseCase().execute(commentId)
    }
}
