package com.elvivik.socialcloud.sdk.api.social.story

import android.net.Uri
import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.api.social.storytarget.AmityGlobalStoryTargetsQueryOption
import com.elvivik.socialcloud.sdk.model.social.story.AmityStory
import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryImageDisplayMode
import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryItem
import com.elvivik.socialcloud.sdk.model.social.story.AmityStoryTarget
import com.elvivik.socialcloud.sdk.social.domain.story.StoryLiveObjectUseCase
import com.elvivik.socialcloud.sdk.social.domain.story.create.CreateImageStoryUseCase
import com.elvivik.socialcloud.sdk.social.domain.story.create.CreateVideoStoryUseCase
import com.elvivik.socialcloud.sdk.social.domain.story.delete.DeleteStoryUseCase
import com.elvivik.socialcloud.sdk.social.domain.story.query.GetActiveStoriesUseCase
import com.elvivik.socialcloud.sdk.social.domain.story.query.GetStoriesByTargetsUseCase
import com.elvivik.socialcloud.sdk.social.domain.storytarget.get.GetGlobalStoryTargetsUseCase
import com.elvivik.socialcloud.sdk.social.domain.storytarget.get.GetStoryTargetsUseCase
import com.elvivik.socialcloud.sdk.social.domain.storytarget.get.StoryTargetLiveObjectUseCase
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

/**
 * Provides story-related APIs for Amity Story
 *
 * This module provides 3 main capacities
 *
 * - Create APIs
 * - Query APIs
 * - Deletion APIs
 */
class AmityStoryRepository {

    /**
     * Create image story
     *
     * @param targetType - Story target type (Community or User)
     * @param targetId - Id of story target
     * @param imageUri - Image URI of story
     * @param storyItems - List of story element (Comment, Link, etc)
     * @param imageDisplayMode - Story image display mode
     * @param metadata - Story metadata
     */
    fun createImageStory(
        targetType: AmityStory.TargetType,
        targetId: String,
        imageUri: Uri,
        storyItems: List<AmityStoryItem> = emptyList(),
        imageDisplayMode: AmityStoryImageDisplayMode = AmityStoryImageDisplayMode.FIT,
        metadata: JsonObject? = null
    ): Completable = CreateImageStoryUseCase().execute(
        targetType,
        targetId,
        imageUri,
        storyItems,
        metadata,
        imageDisplayMode
    )

    /**
     * Create video story
     *
     * @param targetType - Story target type (Community or User)
     * @param targetId - Id of story target
     * @param videoUri - Video URI of story
     * @param storyItems - List of story element (Comment, Link, etc)
     * @param metadata - Story metadata
     */
    fun createVideoStory(
        targetType: AmityStory.TargetType,
        targetId: String,
        videoUri: Uri,
        storyItems: List<AmityStoryItem> = emptyList(),
        metadata: JsonObject? = null
    ): Completable = CreateVideoStoryUseCase().execute(targetType, targetId, videoUri, storyItems, metadata)

    /**
     * Get story target
     *
     * @param targetType - Story target type (Community or User)
     * @param targetId - Id of story target
     *
     * @return An object which represents story target.
     */
    fun getStoryTarget(
        targetType: AmityStory.TargetType,
        targetId: String
    ): Flowable<AmityStoryTarget> = StoryTargetLiveObjectUseCase().execute(AmityStoryTarget.generateUniqueId(targetType.apiKey, targetId))


    /**
     * Get multiple story targets
     *
     * @param targets - List of target type (Community or User) and target Id
     *
     * @return List of story target objects.
     */
    fun getStoryTargets(
        targets: List<Pair<AmityStory.TargetType, String>>
    ): Flowable<List<AmityStoryTarget>> = GetStoryTargetsUseCase().execute(targets)

    /**
     * Get global story targets
     *
     * @param queryOption - Global story query option (SEEN, UNSEEN, ....)
     *
     * @return List of story target objects.
     */
    fun getGlobalStoryTargets(
        queryOption: AmityGlobalStoryTargetsQueryOption
    ): Flowable<PagingData<AmityStoryTarget>> = GetGlobalStoryTargetsUseCase().execute(queryOption)


    /**
     * Get active story by target
     *
     * @param targetType - Story target type (Community or User)
     * @param targetId - Id of story target
     * @param sortOption - Story sort option, first created by default
     *
     * @return Paging list of story by specified target.
     */
    fun getActiveStories(
        targetType: AmityStory.TargetType,
        targetId: String,
        sortOption: AmityStorySortOption = AmityStorySortOption.FIRST_CREATED
    ): Flowable<PagingData<AmityStory>> = GetActiveStoriesUseCase().execute(targetType, targetId, sortOption)


    /**
     * Get multiple active stories by multiple targets
     *
     * @param targets - List of target type (Community or User) and target Id
     *
     * @return List stories belong to given targets
     */
    fun getStoriesByTargets(
        targets: List<Pair<AmityStory.TargetType, String>>,
        sortOption: AmityStorySortOption = AmityStorySortOption.FIRST_CREATED,
    ): Flowable<List<AmityStory>> = GetStoriesByTargetsUseCase().execute(targets, sortOption)

    /**
     * Get single story by ID
     *
     * @param storyId - Story Id
     *
     * @return single object represent story.
     */
    fun getStory(
        storyId: String,
    ): Flowable<AmityStory> = StoryLiveObjectUseCase().execute(storyId)

    /**
     * Soft delete a story
     * @param storyId ID of story to delete
     * @return `Completable` to track the delete operation progress.
     */
    fun softDeleteStory(
        storyId: String
    ): Completable = DeleteStoryUseCase().execute(storyId, false)

    /**
     * Hard delete a story
     * @param storyId ID of story to delete
     * @return `Completable` to track the delete operation progress.
     */
    fun hardDeleteStory(
        storyId: String
    ): Completable = DeleteStoryUseCase().execute(storyId, true)

    /**
     * @return story analytics methods
     */
    fun analytics(story: AmityStory): AmityStoryAnalytics = AmityStoryAnalytics(story)

}
