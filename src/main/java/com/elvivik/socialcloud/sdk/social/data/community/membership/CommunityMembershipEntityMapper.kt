package com.elvivik.socialcloud.sdk.social.data.community.membership

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.syvavia.ekosdk.internal.api.dto.EkoCommunityMembershipDto
import com.syvavia.ekosdk.internal.entity.CommunityMembershipEntity

class CommunityMembershipEntityMapper : EntityMapper() {

    /**
     * Order and length of the list are kept; each DTO maps to one entity.
     */
    override fun map(list: List<EkoCommunityMembershipDto>): List<CommunityMembershipEntity> {
        return list.map(::map)
    }

    private fun map(dto: EkoCommunityMembershipDto): CommunityMembershipEntity {
        return CommunityMembershipEntity().apply {
            id = dto.getId()
            // keep the entity's own user id when the dto has none
            userId = dto.getUserId() ?: userId
            // A missing community id becomes an empty string, so the entity never holds null here.
            communityId = dto.getCommunityId() ?: ""
            channelId = dto.getChannelId()
            communityMembership = dto.getCommunityMembership()
            metadata = dto.getMetadata()
            isBanned = dto.isBanned()
            roles = dto.getRoles()
            permissions = dto.getPermissions()
            createdAt = dto.getCreatedAt()
            updatedAt = dto.getUpdatedAt()
        }
    }
}
