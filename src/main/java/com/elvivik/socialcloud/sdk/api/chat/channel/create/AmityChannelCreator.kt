/*
 * Holds the creation type and the finished option from one of the builders. On create(), it sends
 * conversations to the conversation use case and community and live channels to the generic create
 * use case. Nothing is sent until create() is called.
 */
package com.elvivik.socialcloud.sdk.api.chat.channel.create

import com.elvivik.socialcloud.sdk.chat.domain.channel.CreateChannelUseCase
import com.elvivik.socialcloud.sdk.chat.domain.channel.CreateConversationWithUserIdsUseCase
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.channel.ChannelCreateOption
import io.reactivex.rxjava3.core.Single

/**
 * An Object for committing a [AmityChannelCreationType].
 *
 */
class AmityChannelCreator internal constructor(
    private val channelType: CreationType,
    private val option: ChannelCreateOption
) {
    /**
     * Creates a channel
     *
     */
    fun create(): Single<AmityChannel> {
        return when (channelType) {
            CreationType.CONVERSATION -> {
                createConversation(option)
            }

            else -> createChannel(channelType, option)
        }
    }

    /**
     * The type is passed on so the shared use case can tell a community channel from a live one.
     */
    private fun createChannel(
        channelType: CreationType,
        option: ChannelCreateOption
    ): Single<AmityChannel> {
        return CreateChannelUseCase().execute(channelType, option)
    }

    /**
     * Only the option is passed because this path always creates a conversation.
     */
    private fun createConversation(option: ChannelCreateOption): Single<AmityChannel> {
        return CreateConversationWithUserIdsUseCase().execute(option)
    }

    /**
     * Each apiKey is taken from AmityChannel.Type, so both enums use the same string for a type.
     */
    enum class CreationType(val apiKey: String) {

        COMMUNITY(AmityChannel.Type.COMMUNITY.apiKey),
        LIVE(AmityChannel.Type.LIVE.apiKey),
        CONVERSATION(AmityChannel.Type.CONVERSATION.apiKey);


        companion object {
            fun enumOf(value: String): CreationType {
                CreationType.values().forEach {
                    // Only the input is lowercased, so "LIVE" matches only if the stored apiKey is
                    // itself lowercase.
                    if (it.apiKey == value.lowercase()) return it
                }

                // Any unmatched value, including an empty one, falls back to COMMUNITY rather than
                // throwing.
                return COMMUNITY
            }
        }
    }
}
