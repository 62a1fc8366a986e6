/*
 * Partial community update. Every field is nullable and defaults to null, so a caller can leave
 * any field unset. metadata is a raw Gson JsonObject.
 */
package com.syvavia.ekosdk.internal.api.socket.request

import com.google.gson.JsonObject

data class CommunityUpdateRequest(
    var communityId: String? = null,
    var displayName: String? = null,
    var description: String? = null,
    var isPublic: Boolean? = null,
    var categoryIds: List<String>? = null,
    var metadata: JsonObject? = null,
    var avatarFileId: String? = null,
    var needApprovalOnPostCreation: Boolean? = null,
    var onlyAdminCanPost: Boolean? = null,
    var allowCommentInStory: Boolean? = null
)
