/*
 * Writes one channel answer from the server into the local stores as a single Completable chain.
 * Each andThen step starts only after the previous one completes, and an error stops the chain, so
 * later stores are not written. The mappers run while the chain is assembled, when persist is
 * called, but the writes wait for subscription wherever the store's Completable defers them.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel

import com.elvivik.socialcloud.sdk.chat.data.channel.membership.ChannelMembershipEntityMapper
import com.elvivik.socialcloud.sdk.chat.data.channel.membership.ChannelMembershipLocalDataStore
import com.elvivik.socialcloud.sdk.chat.data.message.preview.MessagePreviewEntityMapper
import com.elvivik.socialcloud.sdk.chat.data.message.preview.MessagePreviewRepository
import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.elvivik.socialcloud.sdk.core.data.file.FileEntityMapper
import com.elvivik.socialcloud.sdk.core.data.file.FileLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.UserEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.UserLocalDataStore
import com.syvavia.ekosdk.internal.api.dto.ChannelQueryDto
import io.reactivex.rxjava3.core.Completable

/**
 * Stores a channel answer: files and users first, then memberships, channels and previews.
 */
internal class ChannelQueryPersister : QueryPersister<ChannelQueryDto>() {

    override fun persist(dto: ChannelQueryDto): Completable {
        return FileLocalDataStore().saveFiles(FileEntityMapper().map(dto.files))
            .andThen(UserLocalDataStore().saveUsers(UserEntityMapper().map(dto.users)))
            .andThen(
                ChannelMembershipLocalDataStore().saveChannelMembers(
                    ChannelMembershipEntityMapper().map(dto.channelMembershipDtoList),
                    dto.channelDtoList.map { it.channelId }
                )
            )
            .andThen(ChannelLocalDataStore().saveChannels(ChannelEntityMapper().map(dto.channelDtoList)))
            .andThen(
                with(MessagePreviewEntityMapper()) {
                    // Inside with, map and the to... helpers belong to MessagePreviewEntityMapper.
                    // Previews and sub channel infos are converted, merged into previews, and then
                    // mapped to entities before saving.
                    MessagePreviewRepository().saveMessagePreviews(
                        map(
                            mapSubChannelInfoToMessagePreview(
                                messagePreviews = dto.messagePreviews.map { toMessagePreview(it) },
                                subChannelInfos = dto.subChannelInfos.map { toSubChannelInfo(it) }
                            )
                        )
                    )
                }
            )
    }
}
