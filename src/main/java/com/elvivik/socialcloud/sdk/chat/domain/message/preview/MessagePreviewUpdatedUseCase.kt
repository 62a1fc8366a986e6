/*
 * Looks up the preview by its messagePreviewId. Only when one is stored does it save the edited
 * preview over it and call notifyChanges for its sub channel and its channel.
 */
package com.elvivik.socialcloud.sdk.chat.domain.message.preview

import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelRepository
import com.elvivik.socialcloud.sdk.chat.data.message.preview.MessagePreviewRepository
import com.elvivik.socialcloud.sdk.chat.data.subchannel.SubChannelRepository
import com.syvavia.ekosdk.internal.data.model.MessagePreviewEntity
import io.reactivex.rxjava3.core.Completable

/**
 * An edited message replaces the preview only when it is the message the preview shows.
 */
internal class MessagePreviewUpdatedUseCase {

    fun execute(preview: MessagePreviewEntity): Completable {
        val repository = MessagePreviewRepository()
        // The lookup runs when execute is called, not on subscription. With no stored preview the
        // result completes at once and nothing is written or notified.
        repository.getMessagePreview(preview.messagePreviewId) ?: return Completable.complete()
        // Notification errors are swallowed, so only a failed save fails the Completable.
        return repository.saveMessagePreview(preview)
            .andThen(Completable.fromAction { SubChannelRepository().notifyChanges(preview.subChannelId) }.onErrorComplete())
            .andThen(ChannelRepository().notifyChanges(preview.channelId).onErrorComplete())
    }
}
