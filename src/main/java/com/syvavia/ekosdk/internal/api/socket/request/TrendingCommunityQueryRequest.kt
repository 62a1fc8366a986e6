/*
 * Socket request that reuses the community query options and reports the v3 top-trending community
 * method as its method name.
 */
package com.syvavia.ekosdk.internal.api.socket.request

import com.elvivik.socialcloud.sdk.socket.model.SocketRequest

data class TrendingCommunityQueryRequest (
    var options: CommunityQueryRequest.CommunityQueryOptions = CommunityQueryRequest.CommunityQueryOptions()
) : SocketRequest {
    override fun method(): String = "v3/community.getTopTrendingList"
}
