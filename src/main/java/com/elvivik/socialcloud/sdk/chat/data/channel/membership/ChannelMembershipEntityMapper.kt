/*
 * Turns server membership DTOs into cache rows, one row per DTO, in the same order.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.membership

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.syvavia.ekosdk.internal.api.dto.EkoChannelMembershipDto
import com.syvavia.ekosdk.internal.entity.ChannelMembershipEntity

/**
 * The row id joins channel and user, as one user has one membership per channel.
 */
internal class ChannelMembershipEntityMapper : EntityMapper<EkoChannelMembershipDto, ChannelMembershipEntity>() {

    /**
     * Maps each element with the private single-DTO map; an empty list gives an empty list.
     */
    override fun map(list: List<EkoChannelMembershipDto>): List<ChannelMembershipEntity> {
        return list.map { map(it) }
    }

    /**
     * Copies every field across, using a mix of setter calls and property assignments. The id
     * joins the two strings directly, so channel c1 and user u2 give the id c1u2.
     */
    private fun map(dto: EkoChannelMembershipDto): ChannelMembershipEntity {
        return ChannelMembershipEntity().apply {
            setId(dto.channelId + dto.userId)
            channelId = dto.channelId
            setUserId(dto.userId)
            membership = dto.membership
            setRoles(dto.roles)
            setPermissions(dto.permissions)
            readToSegment = dto.readToSegment
            lastMentionedSegment = dto.lastMentionedSegment
            isMuted = dto.isMuted
            isBanned = dto.isBanned
            createdAt = dto.createdAt
            updatedAt = dto.updatedAt
        }
    }
}
