/*
 * Handles channel creation events, which are always processed even when the channel is not cached
 * yet. If the payload has no membership for the active user, one is added for them before the base
 * listener persists the payload. It then publishes a marker update and asks the resolver for
 * unread info of every channel in the event.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.core.CoreClient
import com.elvivik.socialcloud.sdk.core.MarkerEvent
import com.elvivik.socialcloud.sdk.core.ObjectResolverEngine
import com.elvivik.socialcloud.sdk.core.data.session.SessionLocalDataStore
import com.elvivik.socialcloud.sdk.core.session.eventbus.MarkerEventBus
import com.syvavia.ekosdk.internal.api.dto.ChannelEventDto
import com.syvavia.ekosdk.internal.api.dto.EkoChannelMembershipDto

internal class ChannelCreated : ChannelEventListener() {

    override val eventName: String = "channel.created"

    /**
     * Overrides the local-cache check, since a freshly created channel cannot be in the cache yet.
     */
    override fun shouldProcessEvent(dto: ChannelEventDto): Boolean = true

    override fun processEvent(dto: ChannelEventDto) {
        val currentUserId = SessionLocalDataStore().getActiveUserId()
        val hasMembershipDto = dto.channelMembershipDtoList.find { it.userId == currentUserId }
        // For example, a payload with memberships for users B and C and active user A becomes [A
        // as member, B, C].
        if (hasMembershipDto == null)
        {
            // Add the creator's membership in front of the received ones
            val newMemberships = dto.channelMembershipDtoList
            val creatorMember = EkoChannelMembershipDto().apply {
                // first() throws if the payload carries no channels, so this path expects at least
                // one channel.
                channelId = dto.channelDtoList.first()?.channelId
                userId = currentUserId
                membership = "member"
            }
            dto.channelMembershipDtoList = mutableListOf(creatorMember).apply { addAll(newMemberships) }
        }

        // Persistence must come after the list is replaced so the added membership is stored with
        // the channel.
        super.processEvent(dto)
        MarkerEventBus.publish(MarkerEvent.MarkerUpdated(
            eventName
        ))
        // resolve unread info for all channels
        CoreClient.resolve(dto.channelDtoList.map { it.channelId }, ObjectResolverEngine.Companion.ReferenceType.CHANNEL_UNREAD_INFO)
    }
}
