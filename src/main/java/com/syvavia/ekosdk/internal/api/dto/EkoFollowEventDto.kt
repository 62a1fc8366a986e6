/*
 * Pairs follow edges with their related user records; either list may be null.
 */
package com.syvavia.ekosdk.internal.api.dto

data class EkoFollowEventDto(
    val follows: List<EkoFollowDto>? = null,
    val users: List<EkoUserDto>? = null
) : EkoObjectDto()
