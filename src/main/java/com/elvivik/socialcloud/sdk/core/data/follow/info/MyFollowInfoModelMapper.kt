/*
 * Turns a stored follow-count entity into the public AmityMyFollowInfo, passing follower,
 * following and pending counts in that order.
 */
package com.elvivik.socialcloud.sdk.core.data.follow.info

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.model.core.follow.AmityMyFollowInfo
import com.syvavia.ekosdk.internal.data.model.EkoFollowCountEntity

class MyFollowInfoModelMapper : ModelMapper<EkoFollowCountEntity, AmityMyFollowInfo>() {

    override fun map(entity: EkoFollowCountEntity): AmityMyFollowInfo {
        // Any count that is null on the entity becomes 0, so a partly filled entity still gives a
        // complete info object.
        return AmityMyFollowInfo(
            entity.followerCount ?: 0,
            entity.followingCount ?: 0,
            entity.pendingCount ?: 0)
    }

}
