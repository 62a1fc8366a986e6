/*
 * Wraps the user database's analytics event DAO and viewed-users paging DAO behind Rx types for
 * the analytics layer. Writes and deletes are wrapped in Completable.fromAction, so they touch the
 * database only when the caller subscribes, and their errors arrive through the Completable. Reads
 * hand back the DAO's own Single or PagingSource.
 */
package com.elvivik.socialcloud.sdk.core.data.analytics

import androidx.paging.PagingSource
import com.elvivik.socialcloud.sdk.core.engine.analytics.AnalyticsEventSyncPriority
import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import com.elvivik.socialcloud.sdk.model.core.analytics.AmityViewedType
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.entity.AnalyticsEventEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

internal class AnalyticsLocalDataStore {

    fun saveAnalyticsEvents(analyticEvents: List<AnalyticsEventEntity>): Completable {
        return Completable.fromAction {
            UserDatabase.get().analyticsEventDao().save(analyticEvents)
        }
    }

    /**
     * Reads at most limit stored events for the user at the given priority, matching on the
     * priority's apiKey value.
     */
    fun getAnalyticsEvents(
        userId: String,
        syncPriority: AnalyticsEventSyncPriority,
        limit: Int
    ): Single<List<AnalyticsEventEntity>> {
        return UserDatabase.get().analyticsEventDao()
            .getAnalyticEvents(userId, syncPriority.apiKey, limit)
    }

    fun deleteAnalyticsEvents(analyticEvents: List<AnalyticsEventEntity>): Completable {
        return Completable.fromAction {
            UserDatabase.get().analyticsEventDao().delete(analyticEvents)
        }
    }

    fun deleteAllAnalyticsEvents(): Completable {
        return Completable.fromAction {
            UserDatabase.get().analyticsEventDao().deleteAll()
        }
    }

    fun deleteOldestEvent(): Completable {
        return Completable.fromAction {
            UserDatabase.get().analyticsEventDao().deleteOldestEvent()
        }
    }

    fun getAnalyticsEventsCount(): Single<Int> {
        return UserDatabase.get().analyticsEventDao().getAnalyticEventsCount()
    }

    /**
     * Paging source from the viewed-users DAO for the item of the given type and id, for use with
     * the Paging library.
     */
    fun getViewedUsersPagingSource(
        viewableItemType: AmityViewedType,
        viewableItemId: String
    ): PagingSource<Int, UserEntity> {
        return UserDatabase.get().viewedUsersPagingDao()
            .getViewedUsersPagingSource(viewableItemType, viewableItemId)
    }


}
