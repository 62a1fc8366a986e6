/*
 * Following query shaped like the follower request, with its own nested options type; status and
 * options stay mutable after construction.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class FollowingQueryRequest(
        val userId: String? = null,
        var status: String? = null,
        var options: FollowQueryOptions = FollowQueryOptions()
) {
    data class FollowQueryOptions(
            var limit: Int? = null,
            var token: String? = null
    )
}
