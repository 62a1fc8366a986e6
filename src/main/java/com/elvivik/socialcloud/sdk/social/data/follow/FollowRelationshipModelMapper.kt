/*
 * Turns a stored follow-status entity into the public AmityFollowRelationship model by delegating
 * to EkoUserFollowStatusMapper.
 */
package com.elvivik.socialcloud.sdk.social.data.follow

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowRelationship
import com.syvavia.ekosdk.internal.data.model.EkoUserFollowStatusEntity
import com.syvavia.ekosdk.internal.mapper.EkoUserFollowStatusMapper

class FollowRelationshipModelMapper :
    ModelMapper<EkoUserFollowStatusEntity, AmityFollowRelationship>() {
    /**
     * A new EkoUserFollowStatusMapper is created on each call, and its result is returned
     * unchanged.
     */
    override fun map(entity: EkoUserFollowStatusEntity): AmityFollowRelationship {
        return EkoUserFollowStatusMapper().map(entity)
    }
}
