/*
 * Writes one message query response into local storage as a single sequential Completable: files,
 * users, user flags taken from the same users, message flags, messages, and last the message
 * reactions. Each step is subscribed only after the previous one completes, so an error from any
 * store ends the chain and skips every later save.
 */
package com.elvivik.socialcloud.sdk.chat.data.message

import com.elvivik.socialcloud.sdk.chat.data.message.flag.MessageFlagEntityMapper
import com.elvivik.socialcloud.sdk.chat.data.message.flag.MessageFlagLocalDataStore
import com.elvivik.socialcloud.sdk.chat.data.message.reaction.MessageReactionEntityMapper
import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.elvivik.socialcloud.sdk.core.data.file.FileEntityMapper
import com.elvivik.socialcloud.sdk.core.data.file.FileLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.reaction.ReactionLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.UserEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.UserLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.flag.UserFlagEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.flag.UserFlagLocalDataStore
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.syvavia.ekosdk.internal.api.dto.MessageQueryDto
import io.reactivex.rxjava3.core.Completable

internal class MessageQueryPersister : QueryPersister<MessageQueryDto>() {

    override fun persist(dto: MessageQueryDto): Completable {
        // The mapper calls and store calls all run while persist itself executes, because andThen
        // receives already-built Completables; only their subscription is sequenced. Reactions are
        // saved under the message reference type and keyed by the ids of every message in the
        // response.
        return FileLocalDataStore().saveFiles(FileEntityMapper().map(dto.files))
            .andThen(UserLocalDataStore().saveUsers(UserEntityMapper().map(dto.users)))
            .andThen(UserFlagLocalDataStore().saveFlags(UserFlagEntityMapper().map(dto.users)))
            .andThen(MessageFlagLocalDataStore().saveFlags(MessageFlagEntityMapper().map(dto.messages)))
            .andThen(MessageLocalDataStore().saveMessages(MessageEntityMapper().map(dto.messages)))
            .andThen(
                ReactionLocalDataStore().saveReactionsAndDeletePrevious(
                    AmityReactionReferenceType.MESSAGE,
                    dto.messages.map { it.messageId },
                    MessageReactionEntityMapper().map(dto.messages)
                )
            )
    }

}
