/*
 * Maps a cached UserEntity to the public AmityUser by delegating to EkoUserMapper.
 */
package com.elvivik.socialcloud.sdk.core.data.user

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.internal.mapper.EkoUserMapper

internal class UserModelMapper : ModelMapper<UserEntity, AmityUser>() {

    /**
     * A new EkoUserMapper is built for every entity. It comes from a different package than the
     * one UserEntityMapper uses.
     */
    override fun map(entity: UserEntity): AmityUser = EkoUserMapper().map(entity)
}
