/*
 * Writes a message query result into the local stores and then updates the state that depends on
 * it. persist links the steps with andThen, so each step starts only after the previous one
 * completes, and an error stops the steps that follow. Files, users and user flags are saved
 * first, then messages and message flags. After that come last-mentioned segments, each message's
 * latest reaction, and last-activity updates for every distinct channel and sub-channel in the
 * batch.
 */
package com.elvivik.socialcloud.sdk.chat.data.message

import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelLocalDataStore
import com.elvivik.socialcloud.sdk.chat.data.channel.reader.ChannelReaderRepository
import com.elvivik.socialcloud.sdk.chat.data.message.flag.MessageFlagEntityMapper
import com.elvivik.socialcloud.sdk.chat.data.message.flag.MessageFlagLocalDataStore
import com.elvivik.socialcloud.sdk.chat.data.subchannel.SubChannelLocalDataStore
import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.elvivik.socialcloud.sdk.core.data.file.FileEntityMapper
import com.elvivik.socialcloud.sdk.core.data.file.FileLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.reaction.ReactionLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.UserEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.UserLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.flag.UserFlagEntityMapper
import com.elvivik.socialcloud.sdk.core.data.user.flag.UserFlagLocalDataStore
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.syvavia.ekosdk.internal.api.dto.EkoMentioneesDto
import com.syvavia.ekosdk.internal.api.dto.EkoMessageDto
import com.syvavia.ekosdk.internal.api.dto.EkoUserDto
import com.syvavia.ekosdk.internal.api.dto.MessageQueryDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

internal class MessageEventPersister : QueryPersister<MessageQueryDto>() {

    /**
     * The mappers and store calls in the andThen arguments run as soon as persist is called, but
     * each returned Completable is subscribed only in sequence, so messages are saved before the
     * steps that use their ids.
     */
    override fun persist(dto: MessageQueryDto):  Completable {
        return FileLocalDataStore().saveFiles(FileEntityMapper().map(dto.files))
            .andThen(UserLocalDataStore().saveUsers(UserEntityMapper().map(dto.users)))
            .andThen(UserFlagLocalDataStore().saveFlags(UserFlagEntityMapper().map(dto.users)))
            .andThen(MessageLocalDataStore().saveMessages(MessageEntityMapper().map(dto.messages)))
            .andThen(MessageFlagLocalDataStore().saveFlags(MessageFlagEntityMapper().map(dto.messages)))
            .andThen(updateLastMentionedSegment(dto.messages))
            .andThen(persistReactor(dto.messages, dto.users))
            .andThen(updateChannelLastActivity(dto.messages))
            .andThen(updateSubChannelLastActivity(dto.messages))
    }

    /**
     * Emits one channel-reader update per message, passing channel, sub-channel, mentionees and
     * segment, with an empty list when a message has no mentionees. flatMapCompletable subscribes
     * to all of these updates without waiting for each in turn. It completes once all have
     * finished, and fails if any update fails.
     */
    private fun updateLastMentionedSegment(messages: List<EkoMessageDto>) : Completable {
        return Flowable.fromIterable(messages)
            .flatMapCompletable { message ->
                ChannelReaderRepository().updateLastMentionedSegment(
                    message.channelId,
                    message.subChannelId,
                    message.mentionees?.map { dto -> EkoMentioneesDto(dto.type, dto.userPublicIds) }
                        ?: emptyList(),
                    message.segment
                )
            }
    }

    /**
     * Applies each message's latestReaction to the local reaction store. An "add" event inserts
     * the reaction, with the reactor's display name looked up in this response's users. A "remove"
     * event deletes it by message id, reaction name and user id. Any other event name, or a null
     * latestReaction, completes without change.
     */
    private fun persistReactor(messages: List<EkoMessageDto>, users: List<EkoUserDto>): Completable {
        return Flowable.fromIterable(messages)
            .flatMapCompletable { message ->
                Single.fromCallable { message.latestReaction != null }
                    .flatMapCompletable { isNotNull ->
                        if (isNotNull) {
                            val latestReactorDto = message.latestReaction!!
                            // A reactor missing from users leaves the display name passed to
                            // addReaction as null.
                            val latestReactorUser = users.firstOrNull { it.userId == latestReactorDto.userId }
                            when (latestReactorDto.eventName) {
                                "add" -> ReactionLocalDataStore().addReaction(
                                    latestReactorDto.reactionId,
                                    AmityReactionReferenceType.MESSAGE,
                                    message.messageId,
                                    latestReactorDto.reactionName,
                                    latestReactorDto.userId,
                                    latestReactorUser?.displayName,
                                    latestReactorDto.createdAt,
                                    latestReactorDto.updatedAt
                                )

                                "remove" -> ReactionLocalDataStore().removeReaction(
                                    AmityReactionReferenceType.MESSAGE,
                                    message.messageId,
                                    latestReactorDto.reactionName,
                                    latestReactorDto.userId
                                )

                                else -> Completable.complete()
                            }
                        } else {
                            Completable.complete()
                        }
                    }
            }
    }

    /**
     * Channel ids go into a set first, so a batch of five messages spread across two channels
     * triggers only two updateLastActivity calls.
     */
    private fun updateChannelLastActivity(messages: List<EkoMessageDto>): Completable {
        return Single.fromCallable { messages.map { dto -> dto.channelId }.toSet() }
            .flatMapCompletable { channels ->
                Flowable.fromIterable(channels)
                    .flatMapCompletable { channelId ->
                        ChannelLocalDataStore().updateLastActivity(channelId)
                    }
            }
    }

    /**
     * Sub-channel ids are deduplicated the same way before each one's last activity is updated.
     */
    private fun updateSubChannelLastActivity(messages: List<EkoMessageDto>): Completable {
        return Single.fromCallable { messages.map { dto -> dto.subChannelId }.toSet() }
            .flatMapCompletable { subChannels ->
                Flowable.fromIterable(subChannels)
                    .flatMapCompletable { subChannelId ->
                        SubChannelLocalDataStore().updateLastActivity(subChannelId)
                    }
            }
    }
}
