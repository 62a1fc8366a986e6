/*
 * Gathers message marker operations: reading stored read and delivered counts, fetching and saving
 * marker counts, marking messages delivered or read, and paging the users who read or received a
 * message. The repository holds no state and creates fresh data store instances on every call. The
 * paged user lists pair a remote mediator, which loads pages from the server, with a local paging
 * source factory. QueryStreamPagerCreator builds the pager from these and maps rows to AmityUser,
 * and the result is bridged to an RxJava3 Flowable.
 */
package com.elvivik.socialcloud.sdk.chat.data.marker.message

import androidx.paging.PagingConfig
import androidx.paging.PagingData

import co.elvivik.rxbridge.toRx3

import com.elvivik.socialcloud.sdk.chat.data.marker.reader.MarkReadRemoteDataStore
import com.elvivik.socialcloud.sdk.chat.data.marker.reader.SubChannelReadingPersister
import com.elvivik.socialcloud.sdk.chat.data.marker.readuser.MessageDeliveredUsersRequest
import com.elvivik.socialcloud.sdk.chat.data.marker.readuser.MessageReadUsersRequest
import com.elvivik.socialcloud.sdk.chat.data.marker.readuser.paging.MessageDeliveredUsersMediator
import com.elvivik.socialcloud.sdk.chat.data.marker.readuser.paging.MessageReadUsersMediator
import com.elvivik.socialcloud.sdk.core.CoreClient
import com.elvivik.socialcloud.sdk.core.data.user.UserModelMapper
import com.elvivik.socialcloud.sdk.model.chat.message.MessageDeliveredMembershipFilter
import com.elvivik.socialcloud.sdk.model.chat.message.MessageReadMembershipFilter
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.internal.MessageMarkerEntity
import com.syvavia.ekosdk.internal.api.dto.MessageDeliveredUsersQueryDto
import com.syvavia.ekosdk.internal.api.dto.MessageReadUsersQueryDto
import com.syvavia.ekosdk.internal.paging.QueryStreamPagerCreator

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

internal class MessageMarkerRepository {

    /**
     * Fetches and persists marker counts for a batch of message IDs.
     * Returns immediately (no-op) when CoreClient.isUnreadCountEnable() is false.
     */
    fun fetchMessageMarker(messageIds: List<String>): Completable {
        return if (CoreClient.isUnreadCountEnable()) {
            MessageMarkerRemoteDataStore().queryMessageMarkers(messageIds)
                .flatMapCompletable { dto ->
                    try {
                        MessageMarkerQueryPersister().persist(dto)
                    } catch (e: Exception) {
                        Completable.complete()
                    }
                }
        } else {
            Completable.complete()
        }
    }

    fun getReadCount(messageId: String): Int {
        // Returns 0 both when no marker is stored and when the stored count is zero.
        return MessageMarkerLocalDataStore().getMessageMarker(messageId)?.readCount ?: 0
    }

    fun getDeliveredCount(messageId: String): Int {
        return MessageMarkerLocalDataStore().getMessageMarker(messageId)?.deliveredCount ?: 0
    }

    fun saveLocalMessageMarkers(markers: List<MessageMarkerEntity>): Completable {
        // fromAction defers the local save until subscription, and any exception it throws is
        // emitted as an error.
        return Completable.fromAction {
            MessageMarkerLocalDataStore().saveLocalMessageMarkers(markers)
        }
    }

    fun markMessageDelivered(subChannel: String, messageId: String): Completable {
        // The server response is saved through SubChannelReadingPersister, so local reading state
        // follows the delivered mark. The work runs on the IO scheduler.
        return MarkReadRemoteDataStore().markMessageDelivered(subChannel, messageId)
            .flatMapCompletable { dto ->
                SubChannelReadingPersister().persist(dto)
            }
            .subscribeOn(Schedulers.io())
    }

    fun markMessageRead(subChannel: String, readToSegment: Int): Completable {
        // ignoreElement drops the response body, so callers see only success or failure and
        // nothing is saved locally.
        return MarkReadRemoteDataStore().markMessageRead(subChannel, readToSegment)
            .ignoreElement()
            .subscribeOn(Schedulers.io())
    }

    fun fetchMessageReadUsers(request: MessageReadUsersRequest): Single<MessageReadUsersQueryDto> {
        return MessageMarkerRemoteDataStore().queryMessageReadUsers(request)
    }

    fun getMessageReadUsers(
        messageId: String,
        memberships: List<MessageReadMembershipFilter>
    ): Flowable<PagingData<AmityUser>> {
        val mediator = MessageReadUsersMediator(messageId, memberships)
        // The factory creates a new local paging source on every call, because the pager asks for
        // a fresh one each time the data is invalidated.
        val pagingSourceFactory = {
            MessageMarkerLocalDataStore().getMessageReadUsersPagingSource(messageId, memberships)
        }

        // Pages hold 20 users with placeholders off, so the list grows only as real rows load.
        return QueryStreamPagerCreator(
            config = PagingConfig(pageSize = 20, enablePlaceholders = false),
            mediator = mediator,
            pagingSourceFactory = pagingSourceFactory,
            modelMapper = UserModelMapper()
        ).create().toRx3()
    }

    fun fetchMessageDeliveredUsers(request: MessageDeliveredUsersRequest): Single<MessageDeliveredUsersQueryDto> {
        return MessageMarkerRemoteDataStore().queryMessageDeliveredUsers(request)
    }

    fun getMessageDeliveredUsers(
        messageId: String,
        memberships: List<MessageDeliveredMembershipFilter>
    ): Flowable<PagingData<AmityUser>> {
        // Works like getMessageReadUsers but uses the delivered-user mediator, filters and local
        // paging source.
        val mediator = MessageDeliveredUsersMediator(messageId, memberships)
        // A new delivered-users paging source is built each time the pager invalidates the old
        // one.
        val pagingSourceFactory = {
            MessageMarkerLocalDataStore().getMessageDeliveredUsersPagingSource(messageId, memberships)
        }

        // Uses the same page size of 20, no placeholders, and user mapping as the read-users
        // pager.
        return QueryStreamPagerCreator(
            config = PagingConfig(pageSize = 20, enablePlaceholders = false),
            mediator = mediator,
            pagingSourceFactory = pagingSourceFactory,
            modelMapper = UserModelMapper()
        ).create().toRx3()
    }
}
