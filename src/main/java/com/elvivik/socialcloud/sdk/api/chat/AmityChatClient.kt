package com.elvivik.socialcloud.sdk.api.chat

import com.elvivik.socialcloud.sdk.api.chat.channel.AmityChannelRepository
import com.elvivik.socialcloud.sdk.api.chat.message.AmityMessageRepository
import com.elvivik.socialcloud.sdk.api.chat.presence.AmityChannelPresenceRepository
import com.elvivik.socialcloud.sdk.api.chat.subchannel.AmitySubChannelRepository
import com.elvivik.socialcloud.sdk.model.chat.settings.AmityChatSettings
import com.syvavia.ekosdk.internal.usecase.user.GetChatSettingsUseCase
import io.reactivex.rxjava3.core.Flowable

/**
 * A Client for Chat-related operations
 *
 */
object AmityChatClient {

    /**
     * Creates a channel repository
     *
     */
    fun newChannelRepository() = AmityChannelRepository()

    /**
     * Creates a sub-channel repository
     *
     */
    fun newSubChannelRepository() = AmitySubChannelRepository()

    /**
     * Creates a message repository
     *
     */
    fun newMessageRepository() = AmityMessageRepository()

    /**
     * Creates a channel presence repository
     *
     */
    fun newChannelPresenceRepository() = AmityChannelPresenceRepository()

    /**
     * Gets [AmityChatSettings]
     *
     */
    fun getSettings(): Flowable<AmityChatSettings> = GetChatSettingsUseCase().execute()
}
