/*
 * Runs the shared story-creation pipeline: it saves a local file and a local story, uploads the
 * file, and on success creates the remote story. The caller supplies each step as a lambda that
 * receives a unique id generated once per createStory call. The story target's expiry is refreshed
 * from the local story right after it is saved, and again after the remote story is created or a
 * failure occurs. publishError marks the story FAILED before re-emitting the error.
 */
package com.elvivik.socialcloud.sdk.social.domain.story.create

import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.core.file.AmityFileInfo
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.elvivik.socialcloud.sdk.social.data.story.StoryRepository
import com.elvivik.socialcloud.sdk.social.data.storytarget.StoryTargetRepository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

internal interface CreateStoryUseCase {

    fun <T : AmityFileInfo> createStory(
        targetType: AmityStory.TargetType,
        targetId: String,
        createLocalFile: (String) -> Completable,
        createLocalStory: (String) -> Completable,
        uploadFile: (String) -> Flowable<AmityUploadResult<T>>,
        createRemoteStory: (String, String) -> Single<String>
    ): Completable {
        // The steps below are built eagerly with this id, so resubscribing to the returned
        // Completable reuses it rather than generating a new one.
        val uniqueId = StoryRepository().generateUniqueId()

        // Some failures end the chain without going through publishError, so the story is not
        // marked FAILED. These are errors from creating the local file or story, and an upload
        // Flowable that errors or completes empty, since lastOrError then errors.
        val steps = createLocalFile(uniqueId)
            .andThen(createLocalStory(uniqueId))
            .andThen(
                Completable.defer {
                    // Deferred so that getStoryNow reads the story only after createLocalStory has
                    // run, not while the chain is being assembled.
                    StoryTargetRepository().updateStoryTargetLocalLastStoryExpiresAt(
                        targetType,
                        targetId,
                        StoryRepository().getStoryNow(uniqueId)?.expiresAt
                    )
                }
            )
            .andThen(
                uploadFile(uniqueId)
                    .lastOrError()
                    .flatMapCompletable { result ->
                        when (result) {
                            is AmityUploadResult.COMPLETE -> createRemoteStory(uniqueId, result.file.fileId)
                                .flatMapCompletable {
                                    // sync lastStoryExpiresAt
                                    Completable.defer {
                                        // Looks up the story by the id returned from
                                        // createRemoteStory rather than by uniqueId. Its expiresAt
                                        // becomes the target's synced last-story expiry.
                                        StoryTargetRepository().updateStoryTargetLastStoryExpiresAt(
                                            targetType,
                                            targetId,
                                            StoryRepository().getStoryNow(it)?.expiresAt
                                        )
                                    }
                                }.onErrorResumeNext {
                                    // A failure of the remote creation or of the expiry sync is
                                    // wrapped in an AmityException with AmityError.UNKNOWN, unless
                                    // it already is one.
                                    val throwable =
                                        it as? AmityException ?: AmityException.create(
                                            "story creation error",
                                            null,
                                            AmityError.UNKNOWN
                                        )
                                    publishError(targetType, targetId, uniqueId, throwable)
                                }

                            is AmityUploadResult.ERROR -> publishError(targetType, targetId, uniqueId, result.error)

                            else -> {
                                // Reached when the last upload result is neither COMPLETE nor
                                // ERROR.
                                publishError(
                                    targetType,
                                    targetId,
                                    uniqueId,
                                    AmityException.create(
                                        "story upload error",
                                        null,
                                        AmityError.UNKNOWN
                                    )
                                )
                            }
                        }
                    }
            )

        return steps
    }

    /**
     * Marks the story FAILED, re-syncs the target's local expiry from the stored story, and then
     * always fails with the given exception, so callers still receive the error.
     */
    private fun publishError(
        targetType: AmityStory.TargetType,
        targetId: String,
        uniqueId: String,
        exception: AmityException
    ): Completable =
        StoryRepository().updateStorySyncState(uniqueId, AmityStory.State.FAILED)
            .andThen(
                Completable.defer {
                    StoryTargetRepository()
                        .updateStoryTargetLocalLastStoryExpiresAt(
                            targetType,
                            targetId,
                            StoryRepository().getStoryNow(uniqueId)?.expiresAt
                        )
                }
            )
            .andThen(
                Completable.error(exception)
            )
}
