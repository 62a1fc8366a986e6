/*
 * Builds on AmityObjectRepository by wiring its four hooks to the remote and local user stores.
 * The other methods follow the same path: a server call, a persist through UserQueryPersister,
 * then a cache read. flagUser and unflagUser then set the device-side flag mark, which needs the
 * flag row that the persist has just stored.
 */
package com.elvivik.socialcloud.sdk.core.data.user

import com.elvivik.socialcloud.sdk.common.AmityObjectRepository
import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.elvivik.socialcloud.sdk.model.core.user.UserUpdateOption
import com.syvavia.ekosdk.internal.EkoLocalFlag
import com.syvavia.ekosdk.internal.data.UserDatabase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * Users: fetched from the server, cached, and observed from the cache.
 */
internal class UserRepository : AmityObjectRepository<UserEntity, AmityUser>() {

    /**
     * Fetches one user and stores the whole answer, including its files and flags.
     */
    override fun fetchAndSave(objectId: String): Completable {
        return UserRemoteDataStore().getUser(objectId)
            .flatMapCompletable { UserQueryPersister().persist(it) }
    }

    override fun queryFromCache(objectId: String): UserEntity? = UserLocalDataStore().getUser(objectId)

    override fun mapper(): ModelMapper<UserEntity, AmityUser> = UserModelMapper()

    override fun observeFromCache(objectId: String): Flowable<UserEntity> = UserLocalDataStore().observe(objectId)

    /**
     * The cached user, or null; reads the database on the calling thread.
     */
    fun getUser(userId: String): AmityUser? = queryFromCache(userId)?.let { mapper().map(it) }

    /**
     * Same as getUser, and also a blocking read.
     */
    fun getUserNow(userId: String): AmityUser? = getUser(userId)

    fun hasInLocal(userId: String): Boolean = UserLocalDataStore().hasInLocal(userId)

    /**
     * The users with these ids: fetched, then observed from the cache.
     */
    fun getUserByIds(userIds: List<String>): Flowable<List<AmityUser>> {
        // A failed fetch or save is swallowed, so the stream still emits whatever the cache holds
        // for these ids. For example, when offline, cached users still appear.
        return UserRemoteDataStore().getUsers(userIds)
            .flatMapCompletable { UserQueryPersister().persist(it) }
            .onErrorComplete()
            .andThen(UserLocalDataStore().getUsers(userIds))
            .map { entities -> entities.map { mapper().map(it) } }
    }

    fun updateUser(userId: String, userUpdateOption: UserUpdateOption): Single<AmityUser> {
        // Unlike obtain, an update error is not softened by the cache, and the Single fails on it.
        return UserRemoteDataStore().updateUser(userId, userUpdateOption)
            .flatMapCompletable { UserQueryPersister().persist(it) }
            .andThen(Single.fromCallable {
                // After the persist the user is read back from the cache. ITEM_NOT_FOUND is raised
                // only if the user is still not cached.
                getUser(userId) ?: throw AmityException.create("item not found", null, AmityError.ITEM_NOT_FOUND)
            })
    }

    /**
     * The local mark is set only after the server answer is stored, so a failed request leaves it
     * unchanged.
     */
    fun flagUser(userId: String): Completable {
        return UserRemoteDataStore().flagUser(userId)
            .flatMapCompletable { UserQueryPersister().persist(it) }
            .andThen(markFlaggedByMe(userId, true))
    }

    fun unflagUser(userId: String): Completable {
        return UserRemoteDataStore().unflagUser(userId)
            .flatMapCompletable { UserQueryPersister().persist(it) }
            .andThen(markFlaggedByMe(userId, false))
    }

    /**
     * Asks the server whether the signed-in user has flagged this user.
     */
    fun isFlaggedByMe(userId: String): Single<Boolean> {
        return UserRemoteDataStore().isFlaggedByMe(userId)
            .map { it.get("result")?.takeIf { result -> result.isJsonPrimitive }?.asBoolean ?: false }
    }

    private fun markFlaggedByMe(userId: String, isFlagged: Boolean): Completable = Completable.fromAction {
        val dao = UserDatabase.get().userFlagDao()
        // When the user has no flag row, nothing is written. The callers run this after the
        // persist, which stores a row for every user in the answer.
        dao.getByIdNow(userId)?.let { userFlag ->
            val localFlag = userFlag.localFlag ?: EkoLocalFlag()
            localFlag.isFlaggedByMe = isFlagged
            // Copies the hash of the server flag now stored, or null when there is none.
            localFlag.syncedUpHash = userFlag.flag?.hash
            userFlag.localFlag = localFlag
            dao.update(userFlag)
        }
    }
}
