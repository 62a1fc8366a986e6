/*
 * Creates a video story by giving createStory from CreateStoryUseCase the four steps it runs: make
 * a local file record, make a local story, upload the video, and create the story remotely with
 * the uploaded file id.
 */
package com.elvivik.socialcloud.sdk.social.domain.story.create

import android.net.Uri
import com.elvivik.socialcloud.sdk.core.data.file.FileRepository
import com.elvivik.socialcloud.sdk.model.core.content.AmityContentFeedType
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryItem
import com.elvivik.socialcloud.sdk.social.data.story.StoryRepository
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable

/**
 * Like the image story: shown at once, uploaded, then created on the server with the video.
 */
internal class CreateVideoStoryUseCase : CreateStoryUseCase {

    /**
     * metadata has no default and follows a defaulted parameter, so callers that skip storyItems
     * must pass metadata by name.
     */
    fun execute(
        targetType: AmityStory.TargetType,
        targetId: String,
        fileUri: Uri,
        storyItems: List<AmityStoryItem> = emptyList(),
        metadata: JsonObject?
    ): Completable {
        // The local file keeps the Uri as text under the video data type key. The local and remote
        // stories get the same items and metadata.
        return createStory(
            targetType = targetType,
            targetId = targetId,
            createLocalFile = {
                FileRepository().createLocalFile(it, AmityStory.DataType.VIDEO.apiKey, fileUri.toString())
            },
            createLocalStory = {
                StoryRepository().createLocalVideoStory(it, targetType, targetId, storyItems, metadata)
            },
            uploadFile = { FileRepository().uploadVideo(it, fileUri, AmityContentFeedType.STORY) },
            createRemoteStory = { uniqueId, fileId ->
                StoryRepository().createVideoStory(uniqueId, targetType, targetId, fileId, storyItems, metadata)
            }
        )
    }
}
