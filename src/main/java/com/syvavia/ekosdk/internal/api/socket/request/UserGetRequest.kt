/*
 * Holds an optional list of user ids to fetch, null unless set.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class UserGetRequest(
    var userIds: List<String>? = null
)
