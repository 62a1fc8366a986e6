/*
 * Fits messages into the generic LiveObjectUseCase by supplying the hooks it calls:
 * MessageRepository as the source that maps EkoMessageEntity records to AmityMessage models, a
 * composing pass applied to each model, and the MESSAGE tombstone type.
 */
package com.syvavia.ekosdk.internal.usecase.message

import com.elvivik.socialcloud.sdk.chat.data.message.MessageRepository
import com.elvivik.socialcloud.sdk.chat.domain.message.MessageComposerUseCase
import com.elvivik.socialcloud.sdk.common.AmityObjectRepository
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.ekosdk.internal.EkoMessageEntity
import com.syvavia.ekosdk.internal.TombstoneModelType
import com.syvavia.ekosdk.internal.usecase.LiveObjectUseCase

internal class MessageLiveObjectUseCase : LiveObjectUseCase<EkoMessageEntity, AmityMessage>() {

    override fun createRepository(): AmityObjectRepository<EkoMessageEntity, AmityMessage> {
        return MessageRepository()
    }

    override fun composeModel(model: AmityMessage): AmityMessage {
        // A new composer is built on each call, and its output replaces the model the repository
        // produced.
        return MessageComposerUseCase().execute(model)
    }

    override fun tombstoneModelType(): TombstoneModelType {
        return TombstoneModelType.MESSAGE
    }
}
