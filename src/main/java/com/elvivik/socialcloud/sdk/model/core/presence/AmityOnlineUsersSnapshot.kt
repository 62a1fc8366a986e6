package com.elvivik.socialcloud.sdk.model.core.presence

import com.elvivik.socialcloud.sdk.core.data.presence.PresenceRepository
import com.elvivik.socialcloud.sdk.core.domain.user.UserGetByIdsUseCase
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import org.joda.time.DateTime

/**
 * Snapshot of the users who were online at a point in time.
 *
 * The online presences are fetched once when the object is created rather than observed
 * continuously, so this may not accurately reflect the true set of online users by the time
 * the object is read. Users are loaded page by page with [loadMore].
 */
class AmityOnlineUsersSnapshot {
    private val mutableUsers: MutableList<AmityUser> = mutableListOf()
    val users: List<AmityUser> = mutableUsers

    var fetchedAt: DateTime = DateTime.now()
        private set

    private var currentPage = 0
    private var userPresences: List<AmityUserPresence> = listOf()

    fun loadMore(): Completable =
        if (canLoadMore()) {
            ++currentPage
            loadPage()
        } else Completable.complete()

    /**
     * Compares the pages already requested to presences, so ids the lookup does not return do not keep this true.
     */
    fun canLoadMore(): Boolean = (currentPage + 1) * PAGE_SIZE < userPresences.size

    private fun getOnlineUsers(): Completable =
        PresenceRepository()
            .getOnlineUsers()
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { presences ->
                userPresences = presences
                // fetchedAt marks when the presences arrived, not when the object was built.
                fetchedAt = DateTime.now()

                loadPage()
            }

    /**
     * The slice is fixed at this call, so currentPage must be advanced before calling here, as
     * loadMore does.
     */
    private fun loadPage(): Completable {
        // The page is picked when the Completable is created, not when it is subscribed
        val paginatedUserPresences = getPaginatedUserPresences()
        return Completable.fromAction {
            val paginatedUserPresenceIds = paginatedUserPresences
                .map(AmityUserPresence::userId)

            val usersByIds = getUsersByIds(paginatedUserPresenceIds.toSet())
            mutableUsers.addAll(usersByIds)
        }
    }

    private fun getPaginatedUserPresences(): List<AmityUserPresence> {
        if (userPresences.isEmpty()) return listOf()

        // Page 2 with 45 presences gives from 40, to 45; a page past the end is clamped to the
        // last entry.
        val from = (currentPage * PAGE_SIZE).coerceAtMost(userPresences.size - 1)
        val to = (from + PAGE_SIZE).coerceAtMost(userPresences.size)

        return userPresences.subList(from, to)
    }

    /**
     * Blocks the calling thread until the lookup finishes; a failed lookup adds no users to the
     * list rather than failing the Completable.
     */
    private fun getUsersByIds(userIds: Set<String>): List<AmityUser> {
        if (userIds.isEmpty()) return listOf()

        return UserGetByIdsUseCase()
            .execute(userIds)
            .subscribeOn(Schedulers.io())
            .onErrorReturnItem(emptyList())
            .blockingFirst(emptyList())
    }

    companion object {
        private const val PAGE_SIZE = 20

        /**
         * The Single emits only after the first page of users has been loaded.
         */
        internal fun create(): Single<AmityOnlineUsersSnapshot> {
            val snapshot = AmityOnlineUsersSnapshot()
            return snapshot.getOnlineUsers().toSingle { snapshot }
        }
    }
}
