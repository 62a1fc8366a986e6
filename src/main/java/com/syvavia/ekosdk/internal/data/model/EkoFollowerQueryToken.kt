/*
 * Paging token for a user's followers. The userId and status filter are copied into the query map
 * when the token is built, while ids, next and previous carry the page position.
 */
package com.syvavia.ekosdk.internal.data.model

import co.elvivik.rxremotemediator.AmityQueryToken
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatusFilter

class EkoFollowerQueryToken
constructor(var userId: String = "",
            var filter: AmityFollowStatusFilter = AmityFollowStatusFilter.ACCEPTED,
            next: String? = null,
            previous: String? = null,
            ids: List<String> = emptyList())
    : AmityQueryToken(mapOf("userId" to userId, "filter" to filter),
        ids = ids,
        next = next,
        previous = previous)
