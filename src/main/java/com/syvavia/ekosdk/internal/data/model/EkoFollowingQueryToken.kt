/*
 * Paging token for the accounts a user follows. The query map copies userId and filter at
 * construction, so later changes to those properties leave it unchanged; the filter defaults to
 * ACCEPTED.
 */
package com.syvavia.ekosdk.internal.data.model

import co.elvivik.rxremotemediator.AmityQueryToken
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatusFilter

class EkoFollowingQueryToken
constructor(var userId: String = "",
            var filter: AmityFollowStatusFilter = AmityFollowStatusFilter.ACCEPTED,
            next: String? = null,
            previous: String? = null,
            ids: List<String> = emptyList())
    : AmityQueryToken(mapOf("userId" to userId, "filter" to filter),
        ids = ids,
        next = next,
        previous = previous)
