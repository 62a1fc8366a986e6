/*
 * Turns a stored channel membership row into the public channel member model by copying its fields
 * one to one. The only change is that a missing creation or update time is filled in.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.membership

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.model.chat.member.AmityChannelMember
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity
import org.joda.time.DateTime

internal class ChannelMembershipModelMapper : ModelMapper<ChannelMembershipEntity, AmityChannelMember>() {

    /**
     * A null createdAt or updatedAt becomes the current time at the moment of mapping, so mapping
     * the same row twice can give two different times.
     */
    override fun map(entity: ChannelMembershipEntity): AmityChannelMember {
        return AmityChannelMember(
            channelId = entity.channelId,
            userId = entity.getUserId(),
            membership = entity.membership,
            isBanned = entity.isBanned,
            isMuted = entity.isMuted,
            roles = entity.getRoles(),
            permissions = entity.getPermissions(),
            readToSegment = entity.readToSegment,
            lastMentionedSegment = entity.lastMentionedSegment,
            createdAt = entity.createdAt ?: DateTime.now(),
            updatedAt = entity.updatedAt ?: DateTime.now()
        )
    }
}
