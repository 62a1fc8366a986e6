/*
 * Carries a user update of a required user id plus nullable profile fields, with metadata as a raw
 * Gson JsonObject.
 */
package com.syvavia.ekosdk.internal.api.socket.request

import com.google.gson.JsonObject

data class UserUpdateRequest(
    val userId: String,
    val displayName: String?,
    val roles: List<String>?,
    val metadata: JsonObject?,
    val avatarFileId: String?,
    val avatarCustomUrl: String?,
    val description: String?
)
