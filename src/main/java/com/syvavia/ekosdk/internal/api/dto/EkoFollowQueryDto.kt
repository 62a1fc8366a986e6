/*
 * Adds an optional paging token, null by default, to the follow list payload.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.syvavia.ekosdk.internal.data.model.FollowQueryToken

data class EkoFollowQueryDto(
    val paging: FollowQueryToken? = null
) : EkoFollowListDto()
