/*
 * Answers whether the current user has flagged a post, comment, user or message by reading the
 * matching flag table in UserDatabase. The four methods without "Now" run the lookup on the RxJava
 * io scheduler and block the caller until it finishes, passing the answer out through a captured
 * local variable. The two "Now" methods read on the caller's own thread. Every method returns
 * false when no flag row exists.
 */
package com.elvivik.socialcloud.sdk.core.data.flag

import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoCommentFlagEntity
import com.syvavia.ekosdk.internal.data.model.EkoMessageFlag
import com.syvavia.ekosdk.internal.data.model.EkoPostFlag
import com.syvavia.ekosdk.internal.data.model.EkoUserFlag

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

internal class FlagRepository {

    /**
     * isFlagged is assigned inside the callable on an io thread; blockingAwait() holds the caller
     * until that completes, so the return sees the final value, and an error from the query is
     * rethrown here.
     */
    fun isPostFlaggedByMe(postId: String): Boolean {
        var isFlagged = false
        Completable.fromCallable {
            val postFlag = UserDatabase.get().postFlagDao().getByIdNow(postId)
            postFlag?.let {
                isFlagged = it.isFlaggedByMe()
            }
        }.subscribeOn(
            Schedulers.io()
        )
            .blockingAwait()
        return isFlagged
    }

    fun isCommentFlaggedByMe(commentId: String): Boolean {
        var isFlagged = false
        Completable.fromCallable {
            val commentFlag = UserDatabase.get().commentFlagDao().getByIdNow(commentId)
            commentFlag?.let {
                isFlagged = it.isFlaggedByMe()
            }
        }.subscribeOn(
            Schedulers.io()
        )
            .blockingAwait()
        return isFlagged
    }

    fun isUserFlaggedByMe(userId: String): Boolean {
        var isFlagged = false
        Completable.fromCallable {
            val userFlag = UserDatabase.get().userFlagDao().getByIdNow(userId)
            userFlag?.let {
                isFlagged = it.isFlaggedByMe()
            }
        }.subscribeOn(
            Schedulers.io()
        )
            .blockingAwait()
        return isFlagged
    }

    /**
     * Same lookup as isUserFlaggedByMe, but the database read runs on whatever thread calls it,
     * with no scheduler switch and no blocking wait.
     */
    fun isUserFlaggedByMeNow(userId: String): Boolean {
        val userFlag = UserDatabase.get().userFlagDao().getByIdNow(userId)
        return userFlag?.isFlaggedByMe() ?: false
    }

    fun isMessageFlaggedByMe(messageId: String): Boolean {
        var isFlagged = false
        Completable.fromCallable {
            val messageFlag = UserDatabase.get().messageFlagDao().getByIdNow(messageId)
            messageFlag?.let {
                isFlagged = it.isFlaggedByMe()
            }
        }.subscribeOn(
            Schedulers.io()
        )
            .blockingAwait()
        return isFlagged
    }

    fun isMessageFlaggedByMeNow(messageId: String): Boolean {
        val messageFlag = UserDatabase.get().messageFlagDao().getByIdNow(messageId)
        return messageFlag?.isFlaggedByMe() ?: false
    }
}
