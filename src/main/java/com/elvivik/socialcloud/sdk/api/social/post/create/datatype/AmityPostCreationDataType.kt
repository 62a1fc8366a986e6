package com.elvivik.socialcloud.sdk.api.social.post.create.datatype

import com.elvivik.socialcloud.sdk.model.core.file.AmityFile
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.file.AmityVideo

/**
 * Entry point that fixes the target type and id once and hands them to every builder, so callers
 * never set them directly.
 */
abstract class AmityPostCreationDataType(
    private val targetType: String,
    private val targetId: String
) {
    /**
     * Create text post
     *
     * @param text text of the post
     *
     * @return [AmityTextPostCreator.Builder]
     */
    fun text(
        text: String
    ): AmityTextPostCreator.Builder {
        // The target setters are internal, which is why builders must be obtained through these
        // factory methods.
        return AmityTextPostCreator.Builder()
            .targetType(targetType)
            .targetId(targetId)
            .text(text)
    }

    /**
     * create content + attachment type image post
     *
     * @param images images file instance [AmityImage] to be upload to post
     *
     *@return [AmityImagePostCreator.Builder]
     */
    fun image(
        vararg images: AmityImage
    ): AmityImagePostCreator.Builder {
        // The images are given here and cannot be changed later because images() is internal;
        // calling with none produces an image post without attachments.
        return AmityImagePostCreator.Builder()
            .targetType(targetType)
            .targetId(targetId)
            .images(*images)
    }

    /**
     * create content + attachment type file post
     *
     * @param files file instance [AmityFile] to be upload to post
     *
     *@return [AmityFilePostCreator.Builder]
     */
    fun file(
        vararg files: AmityFile
    ): AmityFilePostCreator.Builder {
        // Files are supplied only at this point since files() is internal; an empty vararg leaves
        // the post without attachments.
        return AmityFilePostCreator.Builder()
            .targetType(targetType)
            .targetId(targetId)
            .files(*files)
    }

    /**
     * create content + attachment type video post
     *
     * @param videos video file instance [AmityVideo] to be upload to post
     *
     *@return [AmityVideoPostCreator.Builder]
     */
    fun video(
        vararg videos: AmityVideo
    ): AmityVideoPostCreator.Builder {
        return AmityVideoPostCreator.Builder()
            .targetType(targetType)
            .targetId(targetId)
            .videos(*videos)
    }

    /**
     * create data object type post
     *
     * @param pollId pollId.
     *
     *@return [AmityPollPostCreator.Builder]
     */
    fun poll(
        pollId: String
    ): AmityPollPostCreator.Builder {
        // The poll id is set only here, as pollId() is internal to the module.
        return AmityPollPostCreator.Builder()
            .targetType(targetType)
            .targetId(targetId)
            .pollId(pollId)
    }

    /**
     * create data object type post
     *
     * @param streamId streamId.
     *
     *@return [AmityLiveStreamPostCreator.Builder]
     */
    fun liveStream(
        streamId: String
    ): AmityLiveStreamPostCreator.Builder {
        // streamId() is public, so the id given here can still be overwritten on the returned
        // builder.
        return AmityLiveStreamPostCreator.Builder()
            .targetType(targetType)
            .targetId(targetId)
            .streamId(streamId)
    }
}
