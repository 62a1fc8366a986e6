/*
 * Reads and writes cached user presence rows through the user database's presence DAO. It offers a
 * lazy Completable for saving and two synchronous lookups by user id that differ only in which
 * thread runs the query.
 */
package com.elvivik.socialcloud.sdk.core.data.presence

import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.entity.UserPresenceEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

internal class PresenceLocalDataStore {

    fun saveUserPresence(userPresences: List<UserPresenceEntity>): Completable {
        // Nothing is written until the Completable is subscribed, and the write runs on the
        // subscriber's thread because no scheduler is set.
        return Completable.fromAction {
            UserDatabase.get().userPresenceDao().save(userPresences)
        }
    }

    fun getUserPresence(userId: String): UserPresenceEntity? {
        var userPresenceEntity: UserPresenceEntity? = null
        // The query runs on the IO scheduler while blockingAwait holds the caller until it
        // finishes; a missing row leaves the result null.
        Completable.fromCallable {
            UserDatabase.get().userPresenceDao().getByUserIdNow(userId)?.let { userPresence ->
                userPresenceEntity = userPresence
                }
        }.subscribeOn(Schedulers.io())
            .blockingAwait()
        return userPresenceEntity
    }

    /**
     * Queries directly on the caller's thread.
     */
    fun getUserPresenceNow(userId: String): UserPresenceEntity? =
        UserDatabase.get().userPresenceDao().getByUserIdNow(userId)
}
