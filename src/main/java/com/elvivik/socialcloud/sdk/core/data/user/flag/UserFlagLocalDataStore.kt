/*
 * Saves incoming user flag rows one by one, updating rows that exist and inserting new ones. All
 * of it runs inside one Completable when that is subscribed.
 */
package com.elvivik.socialcloud.sdk.core.data.user.flag

import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoUserFlag
import io.reactivex.rxjava3.core.Completable

internal class UserFlagLocalDataStore {

    /**
     * Stores the server's flags; a flag already stored keeps what this device knows of it.
     */
    fun saveFlags(flags: List<EkoUserFlag>): Completable = Completable.fromAction {
        val dao = UserDatabase.get().userFlagDao()
        flags.forEach { flag ->
            dao.getByIdNow(flag.userId)?.let { stored ->
                flag.localFlag = stored.localFlag
                dao.update(flag)
            } ?: dao.insert(flag)
        }
    }
}
