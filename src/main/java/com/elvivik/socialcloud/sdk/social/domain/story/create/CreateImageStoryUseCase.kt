/*
 * Creates an image story by handing image-specific steps to the shared createStory pipeline of
 * CreateStoryUseCase. execute captures the file URI, target, items, metadata and display mode in
 * four lambdas. The pipeline then calls those lambdas with one generated unique id, so the local
 * file, the local story, the upload and the remote story all share that id. Each helper builds a
 * new FileRepository or StoryRepository per call and keeps no state of its own.
 */
package com.elvivik.socialcloud.sdk.social.domain.story.create

import android.net.Uri

import com.elvivik.socialcloud.sdk.core.data.file.FileRepository
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryImageDisplayMode
import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryItem
import com.elvivik.socialcloud.sdk.social.data.story.StoryRepository
import com.google.gson.JsonObject

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

internal class CreateImageStoryUseCase : CreateStoryUseCase {


    /**
     * Returns the Completable from createStory unchanged. The same storyItems, metadata and
     * imageDisplayMode are passed to both the local story and the remote story.
     */
    fun execute(
        targetType: AmityStory.TargetType,
        targetId: String,
        fileUri: Uri,
        storyItems: List<AmityStoryItem> = emptyList(),
        metadata: JsonObject?,
        imageDisplayMode: AmityStoryImageDisplayMode
    ): Completable {
        return createStory(
            targetType = targetType,
            targetId = targetId,
            createLocalFile = { createLocalFile(it, fileUri) },
            createLocalStory = {
                createLocalStory(
                    it,
                    targetType,
                    targetId,
                    storyItems,
                    metadata,
                    imageDisplayMode
                )
            },
            uploadFile = { uploadFile(it, fileUri) },
            createRemoteStory = { uniqueId, fileId ->
                createRemoteStory(
                    uniqueId,
                    targetType,
                    targetId,
                    fileId,
                    storyItems,
                    metadata,
                    imageDisplayMode
                )
            }
        )
    }

    /**
     * Registers the local file under the image data type's API key and stores the URI in its
     * string form.
     */
    private fun createLocalFile(uniqueId: String, fileUri: Uri): Completable =
        FileRepository().createLocalFile(
            uniqueId,
            AmityStory.DataType.IMAGE.apiKey,
            fileUri.toString()
        )

    private fun createLocalStory(
        uniqueId: String,
        targetType: AmityStory.TargetType,
        targetId: String,
        storyItems: List<AmityStoryItem> = emptyList(),
        metadata: JsonObject?,
        imageDisplayMode: AmityStoryImageDisplayMode
    ): Completable =
        StoryRepository().createLocalImageStory(
            referenceId = uniqueId,
            targetType = targetType,
            targetId = targetId,
            storyItems = storyItems,
            metadata = metadata,
            imageDisplayMode = imageDisplayMode
        )

    /**
     * The pipeline keeps only the last result this Flowable emits. That last result must be
     * COMPLETE, carrying the uploaded file, for the remote story to be created.
     */
    private fun uploadFile(uniqueId: String, fileUri: Uri): Flowable<AmityUploadResult<AmityImage>> =
        FileRepository().uploadImage(uniqueId, fileUri)

    /**
     * The uniqueId is sent as the referenceId, which ties the server request to the local story.
     * The returned String is the id the pipeline then uses to look up the stored story.
     */
    private fun createRemoteStory(
        uniqueId: String,
        targetType: AmityStory.TargetType,
        targetId: String,
        fileId: String,
        storyItems: List<AmityStoryItem> = emptyList(),
        metadata: JsonObject?,
        imageDisplayMode: AmityStoryImageDisplayMode
    ): Single<String> =
        StoryRepository().createImageStory(
            referenceId = uniqueId,
            targetType = targetType,
            targetId = targetId,
            fileId = fileId,
            storyItems = storyItems,
            metadata = metadata,
            imageDisplayMode = imageDisplayMode
        )
}
