/*
 * Every field defaults to null, so a caller fills in only the profile values it wants to pass
 * along.
 */
package com.elvivik.socialcloud.sdk.model.core.user

import com.google.gson.JsonObject

data class UserUpdateOption(
    val displayName: String? = null,
    val roles: List<String>? = null,
    val permissions: List<String>? = null,
    val metadata: JsonObject? = null,
    val avatarFileId: String? = null,
    val avatarCustomUrl: String? = null,
    val description: String? = null
)
