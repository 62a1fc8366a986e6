/*
 * Users to remove from one community; every field is optional.
 */
package com.syvavia.ekosdk.internal.api.socket.request

data class CommunityRemoveUsersRequest(
    var communityId: String? = null,
    var userIds: List<String>? = null
)
