/*
 * Message entry point that takes one message or sub channel id per call. Creating, querying and
 * text editing return builders that send nothing until finished. Reading, deleting and flagging
 * return Rx streams, each backed by a new use case.
 */
package com.elvivik.socialcloud.sdk.api.chat.message

import com.elvivik.socialcloud.sdk.api.chat.message.create.AmityMessageCreationTarget
import com.elvivik.socialcloud.sdk.api.chat.message.query.AmityMessageQuery
import com.elvivik.socialcloud.sdk.api.chat.message.update.AmityTextMessageUpdate
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.ekosdk.internal.usecase.message.FlagMessageUseCase
import com.syvavia.ekosdk.internal.usecase.message.MessageDeleteUseCase
import com.syvavia.ekosdk.internal.usecase.message.MessageLiveObjectUseCase
import com.syvavia.ekosdk.internal.usecase.message.UnFlagMessageUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

class AmityMessageRepository internal constructor() {

    /**
     * Messages are addressed by sub channel id, not channel id.
     */
    fun createMessage(subChannelId: String): AmityMessageCreationTarget.Builder =
        AmityMessageCreationTarget.Builder(subChannelId)

    fun getMessages(subChannelId: String): AmityMessageQuery.Builder = AmityMessageQuery.Builder(subChannelId)

    fun getMessage(messageId: String): Flowable<AmityMessage> = MessageLiveObjectUseCase().execute(messageId)

    /**
     * Returns the text update builder, so this path edits text messages; custom data goes through
     * AmityCustomTextMessageUpdate.
     */
    fun editMessage(messageId: String): AmityTextMessageUpdate.Builder = AmityTextMessageUpdate.Builder(messageId)

    fun softDeleteMessage(messageId: String): Completable = MessageDeleteUseCase().execute(messageId)

    fun flagMessage(messageId: String): Completable = FlagMessageUseCase().execute(messageId)

    fun unflagMessage(messageId: String): Completable = UnFlagMessageUseCase().execute(messageId)
}
