/*
 * Groups a sort key, a deleted flag and nested paging options for a category query.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class CommunityCategoriesQueryRequest(
    var sortBy: String? = null ,

    var isDeleted: Boolean? = null,

    var options: CommunityCategoriesQueryOptions = CommunityCategoriesQueryOptions()

) {
    /**
     * The default options leave both limit and token null.
     */
    data class CommunityCategoriesQueryOptions(
        var limit: Int? = null,
        var token: String? = null
    )
}
