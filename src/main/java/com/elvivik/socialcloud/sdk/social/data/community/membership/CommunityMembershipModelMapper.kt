package com.elvivik.socialcloud.sdk.social.data.community.membership

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermissions
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMember
import com.syvavia.ekosdk.internal.entity.CommunityMembershipEntity

/**
 * Null channel id, banned flag, roles and permissions become an empty string, false and empty role
 * and permission sets, so the public model never carries those nulls.
 */
class CommunityMembershipModelMapper : ModelMapper<CommunityMembershipEntity, AmityCommunityMember>() {
    override fun map(entity: CommunityMembershipEntity): AmityCommunityMember {
        return AmityCommunityMember(
            entity.communityId,
            entity.userId,
            entity.channelId ?: "",
            entity.isBanned ?: false,
            entity.roles ?: AmityRoles(),
            entity.permissions ?: AmityPermissions(),
            entity.createdAt,
            entity.updatedAt,
            null
        )
    }
}
