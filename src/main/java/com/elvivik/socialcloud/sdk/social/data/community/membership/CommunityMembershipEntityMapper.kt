package com.elvivik.socialcloud.sdk.social.data.community.membership

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.syvavia.ekosdk.internal.api.dto.EkoCommunityMembershipDto
import com.syvavia.ekosdk.internal.entity.CommunityMembershipEntity

class CommunityMembershipEntityMapper : EntityMapper<EkoCommunityMembershipDto, CommunityMembershipEntity>() {

    /**
     * Order and length of the list are kept; each DTO maps to one entity.
     */
    override fun map(list: List<EkoCommunityMembershipDto>): List<CommunityMembershipEntity> {
        return list.map(::map)
    }

    private fun map(dto: EkoCommunityMembershipDto): CommunityMembershipEntity {
        return CommunityMembershipEntity().apply {
            setId(dto.id)
            // keep the entity's own user id when the dto has none
            userId = dto.userId ?: userId
            // A missing community id becomes an empty string, so the entity never holds null here.
            communityId = dto.communityId ?: ""
            channelId = dto.channelId
            communityMembership = dto.communityMembership
            metadata = dto.metadata
            isBanned = dto.isBanned
            roles = dto.roles
            permissions = dto.permissions
            createdAt = dto.createdAt
            updatedAt = dto.updatedAt
        }
    }
}
