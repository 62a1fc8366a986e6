/*
 * Saves post flag records to the user database through its post flag DAO.
 */
package com.elvivik.socialcloud.sdk.social.data.post.flag

import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoPostFlag
import io.reactivex.rxjava3.core.Completable

internal class PostFlagLocalDataStore {

    fun saveFlags(flags: List<EkoPostFlag>): Completable {
        // fromAction runs the write only when the Completable is subscribed, on the subscribing
        // thread.
        return Completable.fromAction {
            UserDatabase.get().postFlagDao().save(flags)
        }
    }
}
