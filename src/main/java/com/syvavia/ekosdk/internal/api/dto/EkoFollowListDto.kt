/*
 * Follow list payload with related counts, files and users; every list starts empty.
 */
package com.syvavia.ekosdk.internal.api.dto

open class EkoFollowListDto(
    var follows: List<EkoFollowDto> = emptyList(),
    var followCounts: List<EkoFollowCountDto> = emptyList(),
    var files: List<EkoFileDto> = emptyList(),
    var users: List<EkoUserDto> = emptyList()
)
