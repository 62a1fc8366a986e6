/*
 * Holds one user's follower, following and pending counts, each defaulting to zero.
 */
package com.syvavia.ekosdk.internal.api.dto

class EkoFollowCountDto(
    var userId: String? = null,
    var followerCount: Int? = 0,
    var followingCount: Int? = 0,
    var pendingCount: Int? = 0
) : EkoObjectDto()
