package com.syvavia.ekosdk.internal.api.socket.request

/**
 * Filter options for feed query request.
 *
 * @property skip Number of items to skip.
 * @property limit Number of items to load.
 * @property token Response from previous pagination request.
 */
data class FeedQueryOptions(
    val skip: Int? = null,
    val limit: Int? = null,
    val token: String? = null
)
