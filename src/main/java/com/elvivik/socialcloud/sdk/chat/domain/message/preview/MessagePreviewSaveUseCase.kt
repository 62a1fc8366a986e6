/*
 * Reads the stored preview of the sub channel and saves the new one unless the stored one is
 * newer. It then calls notifyChanges on the sub channel repository and on the channel repository,
 * in that order.
 */
package com.elvivik.socialcloud.sdk.chat.domain.message.preview

import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelRepository
import com.elvivik.socialcloud.sdk.chat.data.message.preview.MessagePreviewRepository
import com.elvivik.socialcloud.sdk.chat.data.subchannel.SubChannelRepository
import com.syvavia.ekosdk.internal.data.model.MessagePreviewEntity
import io.reactivex.rxjava3.core.Completable

/**
 * A new message becomes the preview of its sub channel and channel, unless the stored preview is
 * of a later segment.
 */
internal class MessagePreviewSaveUseCase {

    fun execute(preview: MessagePreviewEntity): Completable {
        val repository = MessagePreviewRepository()
        // The lookup runs when execute is called, not when the Completable is subscribed.
        val current = repository.getMessagePreviewBySubChannelId(preview.subChannelId)
        // An equal segment still replaces the stored preview, and only a strictly larger stored
        // segment stops the save. For example, stored 12 and new 11 completes with nothing written
        // or notified.
        if (current != null && current.segment > preview.segment) return Completable.complete()
        // Each notify step swallows its own error, so a failed notification never fails the save.
        return repository.saveMessagePreview(preview)
            .andThen(Completable.fromAction { SubChannelRepository().notifyChanges(preview.subChannelId) }.onErrorComplete())
            .andThen(ChannelRepository().notifyChanges(preview.channelId).onErrorComplete())
    }
}
