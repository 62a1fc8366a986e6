package com.elvivik.socialcloud.sdk.infra.retrofit.request

/**
 * Paging options of a query request: the page size, or the token of the page to load.
 */
data class QueryOptionsRequestParams(
    val limit: Int? = null,
    val token: String? = null
)
