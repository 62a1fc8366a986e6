/*
 * Records user activity on content as local analytics events, uploads them in batches, and reads
 * which users have viewed an item. Saving counts the stored events, may start removing the oldest
 * one, then builds an event stamped with the active user and the current UTC time and stores it.
 * Sending loads one batch for a single sync priority, wraps it in one request, and deletes those
 * same events locally only after the upload succeeds. Viewed users come from a pager that pairs a
 * mediator with a local paging source.
 */
package com.elvivik.socialcloud.sdk.core.data.analytics

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.elvivik.rxbridge.toRx3
import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.core.data.analytics.paging.ViewedUsersMediator
import com.elvivik.socialcloud.sdk.core.data.session.SessionLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.UserModelMapper
import com.elvivik.socialcloud.sdk.core.engine.analytics.AnalyticsEventSyncPriority
import com.elvivik.socialcloud.sdk.model.core.analytics.AmityViewedType
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.internal.api.socket.request.AnalyticsEventRequest
import com.syvavia.ekosdk.internal.api.socket.request.SendAnalyticsEventsRequest
import com.syvavia.ekosdk.internal.entity.AnalyticsEventEntity
import com.syvavia.ekosdk.internal.paging.QueryStreamPagerCreator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

internal class AnalyticsRepository {
    companion object {
        /**
         * Count at or above which saving an event first starts deleting the oldest stored event.
         */
        private const val MAX_ANALYTIC_EVENTS = 1000
    }

    fun saveAnalyticEvent(
        contentId: String,
        contentType: String,
        activityType: String,
        syncPriority: AnalyticsEventSyncPriority,
    ): Completable {
        val dataStore = AnalyticsLocalDataStore()
        return dataStore.getAnalyticsEventsCount()
            .map {
                // keep the local event store bounded by dropping the oldest event
                if (it >= MAX_ANALYTIC_EVENTS) {
                    // The deletion runs in its own subscription on the io scheduler, and its
                    // result is neither awaited nor observed, so the save below goes ahead at
                    // once; with 1000 stored events, one deletion is started and then the new
                    // event is written.
                    dataStore.deleteOldestEvent()
                        .subscribeOn(Schedulers.io())
                        .subscribe()
                }
            }
            .map {
                createAnalyticEvent(contentId, contentType, activityType, syncPriority)
            }
            .flatMapCompletable {
                // The new event is wrapped in a one-element list because the data store's save
                // method takes a list.
                dataStore.saveAnalyticsEvents(listOf(it))
            }
    }

    fun sendAnalyticsEvents(
        syncPriority: AnalyticsEventSyncPriority,
    ): Completable {
        // Reads up to 1000 events for the current user and the given priority; an empty batch
        // skips the network call and nothing is deleted.
        return AnalyticsLocalDataStore()
            .getAnalyticsEvents(
                AmityCoreClient.getUserId(),
                syncPriority,
                1000
            )
            .flatMap { events ->
                if (events.isNotEmpty()) {
                    val request = createSendAnalyticEventsRequest(events)
                    // The server reply is replaced by the original batch so the next step knows
                    // which rows to delete; if sending fails, the error ends the chain and the
                    // events stay stored.
                    AnalyticsRemoteDataStore()
                        .sendAnalyticsEvents(request)
                        .map { events }
                } else {
                    Single.just(emptyList())
                }
            }
            .flatMapCompletable {
                if (it.isNotEmpty()) {
                    AnalyticsLocalDataStore()
                        .deleteAnalyticsEvents(it)
                } else {
                    Completable.complete()
                }
            }
    }

    fun deleteAllAnalyticsEvents(): Completable {
        return AnalyticsLocalDataStore()
            .deleteAllAnalyticsEvents()
    }

    fun getViewedUsers(
        viewableItemType: AmityViewedType,
        viewableItemId: String
    ): Flowable<PagingData<AmityUser>> {
        // Pages hold 20 items with no placeholders; the factory lambda builds a new local paging
        // source whenever the pager asks for one, and UserModelMapper turns stored rows into
        // AmityUser items.
        val pagerCreator = QueryStreamPagerCreator(
            config = PagingConfig(pageSize = 20, enablePlaceholders = false),
            mediator = ViewedUsersMediator(viewableItemType, viewableItemId),
            pagingSourceFactory = {
                AnalyticsLocalDataStore()
                    .getViewedUsersPagingSource(viewableItemType, viewableItemId)
            },
            modelMapper = UserModelMapper()
        )
        return pagerCreator.create().toRx3()
    }

    private fun createAnalyticEvent(
        contentId: String,
        contentType: String,
        activityType: String,
        syncPriority: AnalyticsEventSyncPriority,
    ): AnalyticsEventEntity {
        val entity = AnalyticsEventEntity(
            userId = SessionLocalDataStore().getActiveUserId(),
            contentId = contentId,
            contentType = contentType,
            activityType = activityType,
            syncPriority = syncPriority.apiKey
        )
        // One UTC instant is used for both timestamps, so a new event has createdAt equal to
        // updatedAt; createdAt later becomes the timestamp sent to the server.
        val createdAt = DateTime.now(DateTimeZone.UTC)
        entity.createdAt = createdAt
        entity.updatedAt = createdAt
        return entity
    }

    private fun createSendAnalyticEventsRequest(
        events: List<AnalyticsEventEntity>
    ): SendAnalyticsEventsRequest {
        // Each request carries only the content id, content type, activity type and creation time;
        // the user id and sync priority stay local.
        val requests = events.map {
            AnalyticsEventRequest(
                contentId = it.contentId,
                contentType = it.contentType,
                activityType = it.activityType,
                timestamp = it.createdAt
            )
        }
        return SendAnalyticsEventsRequest(requests)
    }
}
