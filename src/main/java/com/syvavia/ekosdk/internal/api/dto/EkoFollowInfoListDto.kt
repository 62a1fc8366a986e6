/*
 * Carries follow edges and per-user counts in two nullable, mutable lists.
 */
package com.syvavia.ekosdk.internal.api.dto

open class EkoFollowInfoListDto(
    var follows: List<EkoFollowDto>? = null,
    var followCounts: List<EkoFollowCountDto>? = null
)
