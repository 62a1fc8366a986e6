/*
 * Builds a create-story request for an image story: the data object holds the file id and the
 * display mode's API key, dataType is fixed to image, and each story item is sent as its payload
 * JSON.
 */
package com.elvivik.socialcloud.sdk.dto.social.story

import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryImageDisplayMode
import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryItem
import com.google.gson.JsonObject

class CreateImageStoryRequest(
    referenceId: String,
    targetType: String,
    targetId: String,
    fileId: String,
    storyItems: List<AmityStoryItem>,
    metadata: JsonObject?,
    imageDisplayMode: AmityStoryImageDisplayMode,
) : CreateStoryRequest(
    referenceId = referenceId,
    targetType = targetType,
    targetId = targetId,
    dataType = "image",
    data = JsonObject().apply {
        addProperty("fileId", fileId)
        addProperty("imageDisplayMode", imageDisplayMode.apiKey)
    },
    metadata = metadata,
    items = storyItems.map {
        it.payload
    }
)
