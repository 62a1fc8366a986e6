package com.elvivik.socialcloud.sdk.chat.data.marker.subchannel

import com.elvivik.socialcloud.sdk.chat.data.marker.channel.ChannelMarkerEntityMapper
import com.elvivik.socialcloud.sdk.chat.data.marker.message.MessageMarkerApi
import com.elvivik.socialcloud.sdk.chat.data.marker.user.UserMarkerEntityMapper
import com.elvivik.socialcloud.sdk.chat.data.marker.user.UserMarkerLocalDataStore
import com.elvivik.socialcloud.sdk.chat.domain.marker.channel.SaveChannelMarkerUseCase
import com.elvivik.socialcloud.sdk.core.CoreClient
import com.syvavia.ekosdk.internal.SubChannelUnreadInfoEntity
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.MarkerSyncDto
import io.reactivex.rxjava3.core.Completable

internal class SubChannelMarkerRepository {

    /**
     * Fetches and stores the markers of the given sub channels; nothing is asked when unread counts
     * are off or no sub channel is given.
     */
    fun fetchSubChannelMarker(subChannelIds: List<String>): Completable {
        if (subChannelIds.isEmpty() || !CoreClient.isUnreadCountEnable()) return Completable.complete()
        return AmityHttpClient.get(MessageMarkerApi::class)
            .flatMap { it.querySubChannelMarkers(subChannelIds) }
            .flatMapCompletable { persist(it) }
    }

    /**
     * Like fetchSubChannelMarker, and the unread info of each sub channel is rebuilt from the
     * answer: the newest segment there is against the newest one the user read.
     */
    fun fetchSubChannelUnreadInfo(subChannelIds: List<String>): Completable {
        if (subChannelIds.isEmpty() || !CoreClient.isUnreadCountEnable()) return Completable.complete()
        return AmityHttpClient.get(MessageMarkerApi::class)
            .flatMap { it.querySubChannelMarkers(subChannelIds) }
            .flatMapCompletable { dto ->
                persist(dto).andThen(Completable.fromAction {
                    val userMarkers = dto.userSubChannelMarkers.associateBy { it.subChannelId }
                    saveSubChannelUnreadInfo(dto.subChannelMarkers.map { marker ->
                        val userMarker = userMarkers[marker.subChannelId]
                        SubChannelUnreadInfoEntity().apply {
                            subChannelId = marker.subChannelId
                            channelId = marker.channelId
                            lastSegment = marker.lastSegment
                            readToSegment = userMarker?.readToSegment ?: 0
                            unreadCount = userMarker?.unreadCount ?: 0
                            isMentioned = userMarker?.hasMentioned ?: false
                            isDeleted = marker.isDeleted
                            createdAt = marker.createdAt
                            updatedAt = marker.updatedAt
                        }
                    })
                })
            }
    }

    fun getSubChannelUnreadInfo(subChannelId: String): SubChannelUnreadInfoEntity? {
        return SubChannelMarkerLocalDataStore().getSubChannelUnreadInfo(subChannelId)
    }

    fun saveSubChannelUnreadInfo(unreadInfos: List<SubChannelUnreadInfoEntity>) {
        SubChannelMarkerLocalDataStore().saveSubChannelUnreadInfo(unreadInfos)
    }

    fun deleteUnreadInfoBySubChannelId(subChannelId: String) {
        SubChannelMarkerLocalDataStore().deleteUnreadInfoBySubChannelId(subChannelId)
    }

    private fun persist(dto: MarkerSyncDto): Completable {
        return SubChannelMarkerLocalDataStore().saveSubChannelMarkers(SubChannelMarkerEntityMapper().map(dto.subChannelMarkers))
            .andThen(SubChannelMarkerLocalDataStore().saveUserSubChannelMarkers(UserSubChannelMarkerEntityMapper().map(dto.userSubChannelMarkers)))
            .andThen(SaveChannelMarkerUseCase().execute(ChannelMarkerEntityMapper().map(dto.channelMarkers)))
            .andThen(UserMarkerLocalDataStore().saveUserMarkers(UserMarkerEntityMapper().map(dto.userMarkers)))
    }
}
