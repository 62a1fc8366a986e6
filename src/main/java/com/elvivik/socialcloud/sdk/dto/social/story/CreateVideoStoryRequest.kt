/*
 * Builds a create-story request for a video story, where data holds only the file id and items
 * carry each story item's payload JSON. Unlike the image request, it sends no display mode.
 */
package com.elvivik.socialcloud.sdk.dto.social.story

import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryItem
import com.google.gson.JsonObject

class CreateVideoStoryRequest(
    referenceId: String,
    targetType: String,
    targetId: String,
    fileId: String,
    storyItems: List<AmityStoryItem>,
    metadata: JsonObject?
) : CreateStoryRequest(
    referenceId = referenceId,
    targetType = targetType,
    targetId = targetId,
    dataType = "video",
    data = JsonObject().apply {
        addProperty("fileId", fileId)
    },
    metadata = metadata,
    items = storyItems.map {
        it.payload
    }
)
