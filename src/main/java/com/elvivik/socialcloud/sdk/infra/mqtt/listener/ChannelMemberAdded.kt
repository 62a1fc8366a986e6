/*
 * Handles membership additions. A channel that is cached locally is persisted as usual. Otherwise
 * the listener asks the resolver to fetch the channels, which it accepts when the active user is
 * among the added members.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelRepository
import com.elvivik.socialcloud.sdk.core.CoreClient
import com.elvivik.socialcloud.sdk.core.ObjectResolverEngine
import com.syvavia.ekosdk.internal.api.dto.ChannelEventDto

internal class ChannelMemberAdded : ChannelEventListener() {

    override val eventName: String = "channel.membersAdded"

    override fun processEvent(dto: ChannelEventDto) {
        // Calls the base cache check, not this class's wider override, to choose between
        // persisting and resolving.
        if (super.shouldProcessEvent(dto))
        {
            super.processEvent(dto)
        }
        else
        {
            // Channel is not cached locally: resolve the channels that are missing
            val channelRepository = ChannelRepository()
            val channelIds = dto.channelDtoList.map { it.channelId }
            // For example, ids ["a", "", "b"] where "b" is cached resolve only ["a"]; blank ids
            // are skipped.
            val resolverChannelIds = channelIds.filter {
                it.isNotEmpty() && !channelRepository.isChannelCacheExists(it)
            }
            if (resolverChannelIds.isNotEmpty())
            {
                CoreClient.resolve(resolverChannelIds, ObjectResolverEngine.Companion.ReferenceType.CHANNEL)
            }
        }
    }

    /**
     * Also accepts events for channels not yet cached when the active user is the one added as a
     * member.
     */
    override fun shouldProcessEvent(dto: ChannelEventDto): Boolean
    {
        return super.shouldProcessEvent(dto) || isActiveUserAddedEvent(dto)
    }

}
