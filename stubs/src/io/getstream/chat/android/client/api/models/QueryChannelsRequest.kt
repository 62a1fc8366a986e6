// Stand-in for the chat library's channel query (not served here).
package io.getstream.chat.android.client.api.models

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.querysort.QuerySortByField

class QueryChannelsRequest(
    val filter: FilterObject,
    val offset: Int = 0,
    val limit: Int = 30,
    val querySort: QuerySortByField<Channel> = QuerySortByField.descByName("lastMessageAt"),
) {
    /**
     * Neither flag is read, and nothing is watched.
     */
    var watch: Boolean = true
    var state: Boolean = true
}
