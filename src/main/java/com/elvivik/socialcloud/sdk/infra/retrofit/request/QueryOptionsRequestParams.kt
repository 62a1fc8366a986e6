package com.elvivik.socialcloud.sdk.infra.retrofit.request

/**
 * Paging options of a list request: the page size for the first page, or the token of the page
 * to fetch.
 */
data class QueryOptionsRequestParams(
    val limit: Int? = null,
    val token: String? = null
)
