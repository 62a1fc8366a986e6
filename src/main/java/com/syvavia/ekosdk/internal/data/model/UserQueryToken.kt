/*
 * Paging token for user queries: keyword and sortBy go into the parameters map under matching
 * keys, while next, previous and ids pass straight through.
 */
package com.syvavia.ekosdk.internal.data.model

import co.elvivik.rxremotemediator.AmityQueryToken

class UserQueryToken(
    val keyword: String,
    val sortBy: String,
    next: String? = null,
    previous: String? = null,
    ids: List<String> = listOf()
) : AmityQueryToken(
    parameters = mapOf("keyword" to keyword,
        "sortBy" to sortBy),
    ids = ids,
    next = next,
    previous = previous
)
