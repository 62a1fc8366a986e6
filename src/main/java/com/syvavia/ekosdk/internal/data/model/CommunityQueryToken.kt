/*
 * Holds the criteria for a community list query: keyword, category, filter, sort order and deleted
 * flag. They go into the parameter map next to the paging cursors.
 */
package com.syvavia.ekosdk.internal.data.model

import co.elvivik.rxremotemediator.AmityQueryToken

/**
 * Only isDeleted and the paging fields have defaults; the four string criteria must always be
 * supplied.
 */
internal class CommunityQueryToken(
    keyword: String,
    categoryId: String,
    filter: String,
    sortBy: String,
    isDeleted: Boolean = false,
    next:String?=null,
    previous:String?=null,
    ids: List<String> = listOf()
): AmityQueryToken(
    parameters = mapOf(
        "keyword" to keyword,
        "categoryId" to categoryId,
        "filter" to filter,
        "sortBy" to sortBy,
        "isDeleted" to isDeleted
    ),
    next = next,
    previous = previous,
    ids=ids
)
