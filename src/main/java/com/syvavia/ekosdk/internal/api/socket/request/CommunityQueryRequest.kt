/*
 * Paging options for community lists: page size and a page token.
 */
package com.syvavia.ekosdk.internal.api.socket.request

/**
 * Paging options of a community list request.
 */
class CommunityQueryRequest {
    data class CommunityQueryOptions(
        var limit: Int? = null,
        var token: String? = null
    )
}
