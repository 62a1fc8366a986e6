/*
 * Query-stream token whose keys come from GlobalFeedKeyCreator. The next and previous cursors and
 * the ids pass straight to the parent and default to null and empty.
 */
package com.syvavia.ekosdk.internal.data.model

import com.syvavia.ekosdk.internal.keycreator.GlobalFeedKeyCreator
import com.syvavia.ekosdk.internal.token.QueryStreamQueryToken

class GlobalFeedQueryToken internal constructor(
    next: String? = null,
    previous: String? = null,
    ids: List<String> = emptyList()
) : QueryStreamQueryToken(
    keyCreator = GlobalFeedKeyCreator(),
    next = next,
    previous = previous,
    ids = ids
)
