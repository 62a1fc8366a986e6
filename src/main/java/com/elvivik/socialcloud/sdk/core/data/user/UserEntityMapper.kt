/*
 * Maps each user DTO to a cacheable UserEntity with the shared EkoUserMapper instance, keeping the
 * list's order and length.
 */
package com.elvivik.socialcloud.sdk.core.data.user

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.elvivik.socialcloud.sdk.entity.core.user.UserEntity
import com.syvavia.ekosdk.internal.api.dto.EkoUserDto
import com.syvavia.ekosdk.internal.api.mapper.EkoUserMapper

internal class UserEntityMapper : EntityMapper<EkoUserDto, UserEntity>() {

    /**
     * An empty list gives an empty list.
     */
    override fun map(list: List<EkoUserDto>): List<UserEntity> = list.map { EkoUserMapper.MAPPER.map(it) }
}
