/*
 * Follower query for a user; every field defaults to null except options, which starts as an empty
 * instance.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class FollowerQueryRequest(
    val userId: String? = null,
    var status: String? = null,
    var options: FollowQueryOptions = FollowQueryOptions()
) {
    data class FollowQueryOptions(
        var limit: Int? = null,
        var token: String? = null
    )
}
