/*
 * Makes one EkoUserFlag per user DTO from its user id and server flag. localFlag is not set here,
 * so UserFlagLocalDataStore.saveFlags copies it from any stored row.
 */
package com.elvivik.socialcloud.sdk.core.data.user.flag

import com.elvivik.socialcloud.sdk.common.EntityMapper
import com.syvavia.ekosdk.internal.api.dto.EkoUserDto
import com.syvavia.ekosdk.internal.data.model.EkoUserFlag

internal class UserFlagEntityMapper : EntityMapper<EkoUserDto, EkoUserFlag>() {

    override fun map(list: List<EkoUserDto>): List<EkoUserFlag> =
        list.map { EkoUserFlag(it.userId).apply { flag = it.flag } }
}
