/*
 * Saves comment flag rows to the per-user database.
 */
package com.elvivik.socialcloud.sdk.social.data.comment.flag

import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoCommentFlagEntity
import io.reactivex.rxjava3.core.Completable

internal class CommentFlagLocalDataStore {

    fun saveFlags(flags: List<EkoCommentFlagEntity>): Completable {
        // Deferred until subscription, and the save runs again on each subscription.
        return Completable.fromAction {
            UserDatabase.get().commentFlagDao().save(flags)
        }
    }
}
