/*
 * Base class for channel MQTT listeners, typed to ChannelEventDto. By default an event is
 * processed only when its first channel is already cached locally, and processing persists the
 * whole payload in the background. Subclasses call super.processEvent to persist, then use the
 * membership helpers to check whether the active user was added or removed before publishing
 * marker events.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelEventPersister
import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelLocalDataStore
import com.elvivik.socialcloud.sdk.core.CoreClient
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.elvivik.socialcloud.sdk.model.chat.member.AmityMembershipType
import com.syvavia.ekosdk.internal.api.dto.ChannelEventDto
import com.syvavia.ekosdk.internal.api.dto.EkoChannelMembershipDto
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.reflect.KClass

internal abstract class ChannelEventListener : MqttEventListener<ChannelEventDto>() {

    /**
     * Tells the generic MQTT listener which DTO class to decode this event's payload into.
     */
    override val type: KClass<ChannelEventDto> = ChannelEventDto::class

    /**
     * Persists without waiting for the result: the work runs on the IO scheduler, errors are only
     * logged, and callers continue at once.
     */
    override fun processEvent(dto: ChannelEventDto) {
        ChannelEventPersister()
                .persist(dto)
                .subscribeOn(Schedulers.io())
                .doOnError { AmityLog.e(it) }
                .subscribe()

    }

    /**
     * Only the first channel is checked. A null list or a null channel id gives false, but first()
     * throws on an empty list.
     */
    override fun shouldProcessEvent(dto: ChannelEventDto): Boolean {
        return dto.channelDtoList?.first()?.channelId?.let {
            ChannelLocalDataStore().hasInLocal(it)
        } ?: false
    }

    /**
     * Counts both membership NONE and BANNED as removal, so leave, removal and ban events share
     * this check.
     */
    internal fun isActiveUserRemovedEvent(dto: ChannelEventDto): Boolean {
        return isActiveUserEvent(dto) { channelMembership ->
            channelMembership.membership == AmityMembershipType.NONE.apiKey ||
                    channelMembership.membership == AmityMembershipType.BANNED.apiKey
        }
    }

    internal fun isActiveUserAddedEvent(dto: ChannelEventDto): Boolean {
        return isActiveUserEvent(dto) { channelMembership ->
            channelMembership.membership == AmityMembershipType.MEMBER.apiKey
        }
    }

    /**
     * Returns true when at least one membership in the payload belongs to the current user and
     * passes the given condition; memberships of other users are ignored.
     */
    private fun isActiveUserEvent(
        dto: ChannelEventDto,
        membershipConditionFunc: (EkoChannelMembershipDto) -> Boolean
    ): Boolean {
        val currentUserId = CoreClient.getUserId()
        // Looks for a membership of the current user that matches the condition
        val activeUserRemovedMembership = dto.channelMembershipDtoList.find { channelMembership ->
            membershipConditionFunc(channelMembership) && channelMembership.userId == currentUserId
        }
        return activeUserRemovedMembership != null
    }
}
