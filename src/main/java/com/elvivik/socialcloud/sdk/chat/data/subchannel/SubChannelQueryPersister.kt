/*
 * Writes a sub-channel list response into local storage in a fixed order: sub-channels first, then
 * users, then message previews built by pairing the response's messages with each sub-channel's
 * info.
 */
package com.elvivik.socialcloud.sdk.chat.data.subchannel

import com.elvivik.socialcloud.sdk.chat.data.message.preview.MessagePreviewEntityMapper
import com.elvivik.socialcloud.sdk.chat.data.message.preview.MessagePreviewRepository
import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.elvivik.socialcloud.sdk.core.data.user.UserEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.UserLocalDataStore
import com.syvavia.ekosdk.internal.api.dto.SubChannelListDto

import io.reactivex.rxjava3.core.Completable

/**
 * Query persister for sub-channels (threads)
 * Handles persisting SubChannelListDto responses to local database
 */
class SubChannelQueryPersister : QueryPersister<SubChannelListDto>() {

    /**
     * Sub-channels for which toSubChannelInfo returns null are dropped by mapNotNull before
     * previews are paired.
     */
    override fun persist(dto: SubChannelListDto): Completable {
        // andThen starts each save only after the previous one completes, and an error stops the
        // rest. The user and preview arguments are built when persist is called, not when their
        // step runs.
        return SubChannelLocalDataStore()
            .saveSubChannels(SubChannelEntityMapper().map(dto.subChannels))
            .andThen(
                UserLocalDataStore().saveUsers(UserEntityMapper().map(dto.users))
            ).andThen(
                MessagePreviewRepository().saveMessagePreviews(MessagePreviewEntityMapper().let { mapper ->
                    mapper.map(
                        mapper.mapSubChannelInfoToMessagePreview(
                            dto.messages.map { mapper.toMessagePreview(it) },
                            dto.subChannels.mapNotNull { mapper.toSubChannelInfo(it) }
                        )
                    )
                })
            )
    }
}
