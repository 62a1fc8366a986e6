/*
 * Gathers the settings for a new community as read-only nullable fields, with free-form metadata
 * kept as a Gson JsonObject.
 */
package com.syvavia.ekosdk.internal.api.socket.request

import com.google.gson.JsonObject

/**
 * Every field defaults to null.
 */
data class CommunityCreateRequest(
    val displayName: String? = null,
    val description: String? = null,
    val categoryIds: List<String>? = null,
    val isPublic: Boolean?= null,
    val metadata: JsonObject? = null,
    val userIds: List<String>? = null,
    val avatarFileId: String? = null,
    val needApprovalOnPostCreation: Boolean? = null,
    val onlyAdminCanPost: Boolean? = null,
    val allowCommentInStory: Boolean? = null
)
