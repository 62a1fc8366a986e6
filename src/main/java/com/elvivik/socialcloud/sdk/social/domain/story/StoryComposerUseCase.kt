/*
 * Fills a story's linked objects in place and returns the same story. Unlike the post composer, it
 * sets media on the existing data object, so a story with no raw data keeps whatever media fields
 * it already had.
 */
package com.elvivik.socialcloud.sdk.social.domain.story

import com.elvivik.socialcloud.sdk.core.domain.ComposerUseCase
import com.elvivik.socialcloud.sdk.core.domain.file.ImageGetUseCase
import com.elvivik.socialcloud.sdk.core.domain.file.VideoGetUseCase
import com.elvivik.socialcloud.sdk.core.domain.reaction.MyReactionsGetUseCase
import com.elvivik.socialcloud.sdk.core.domain.user.UserGetUseCase
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.elvivik.socialcloud.sdk.social.data.storytarget.StoryTargetRepository

/**
 * Fills the creator, target, reactions and files of a story from the local store.
 */
internal class StoryComposerUseCase : ComposerUseCase() {

    fun execute(story: AmityStory): AmityStory {
        story.creator = UserGetUseCase().execute(story.creatorId)
        // The target is looked up by the story's type and id together.
        story.target = StoryTargetRepository().getStoryTarget(story.targetType, story.targetId)
        story.myReactions = MyReactionsGetUseCase().execute(AmityReactionReferenceType.STORY, story.storyId)
        when (val data = story.getData()) {
            is AmityStory.Data.IMAGE -> data.rawData?.fileId("fileId")?.let { data.image = ImageGetUseCase().execute(it) }
            is AmityStory.Data.VIDEO -> {
                // Thumbnail and video are looked up separately, so a missing thumbnail id does not
                // stop the video from being filled.
                data.rawData?.fileId("thumbnailFileId")?.let { data.thumbnail = ImageGetUseCase().execute(it) }
                data.rawData?.fileId("videoFileId")?.let { data.video = VideoGetUseCase().execute(it) }
            }
            else -> Unit
        }
        return story
    }

    /**
     * A file id is a string, or for videos an object keyed by quality whose "original" is used.
     */
    private fun com.google.gson.JsonObject.fileId(key: String): String? {
        val element = get(key) ?: return null
        return when {
            element.isJsonPrimitive -> element.asString
            // Same rule as in PostComposerUseCase: a plain string is used as is, an object yields
            // its primitive "original", and anything else gives null.
            element.isJsonObject -> element.asJsonObject.get("original")?.takeIf { it.isJsonPrimitive }?.asString
            else -> null
        }
    }
}
