/*
 * Holds a user query made of an optional keyword, a sort order and paging options; @JvmOverloads
 * lets Java callers leave out trailing arguments.
 */
package com.syvavia.ekosdk.internal.api.socket.request

import com.google.gson.annotations.SerializedName

data class UserQueryRequest @JvmOverloads constructor(
    @SerializedName("keyword")
    val keyword: String? = null,
    var sortBy: String? = null,
    var options: UserQueryOptions = UserQueryOptions()
) {
    /**
     * All three paging values default to null.
     */
    data class UserQueryOptions(
        val skip: Int? = null,
        var limit: Int? = null,
        var token: String? = null
    )
}
