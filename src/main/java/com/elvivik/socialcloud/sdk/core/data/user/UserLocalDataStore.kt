/*
 * Wraps the user and user presence DAOs of the user database. The writes run only when their
 * Completable is subscribed, getUser and hasInLocal read at once on the calling thread, and
 * observe and getUsers return DAO Flowables.
 */
package com.elvivik.socialcloud.sdk.core.data.user

import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.entity.UserPresenceEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

internal class UserLocalDataStore {

    fun saveUsers(users: List<UserEntity>): Completable =
        Completable.fromAction { UserDatabase.get().userDao().save(users) }

    fun saveUserPresence(presences: List<UserPresenceEntity>): Completable =
        Completable.fromAction { UserDatabase.get().userPresenceDao().save(presences) }

    fun getUser(userId: String): UserEntity? = UserDatabase.get().userDao().getByIdNow(userId)

    /**
     * Uses the same blocking read as getUser.
     */
    fun hasInLocal(userId: String): Boolean = getUser(userId) != null

    fun observe(userId: String): Flowable<UserEntity> = UserDatabase.get().userDao().getById(userId)

    fun getUsers(userIds: List<String>): Flowable<List<UserEntity>> =
        UserDatabase.get().userDao().getByUserIds(userIds)
}
