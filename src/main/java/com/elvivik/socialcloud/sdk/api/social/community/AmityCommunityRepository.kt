package com.elvivik.socialcloud.sdk.api.social.community

import com.elvivik.socialcloud.sdk.api.social.category.query.AmityCommunityCategoryQuery
import com.elvivik.socialcloud.sdk.api.social.community.create.AmityCommunityCreator
import com.elvivik.socialcloud.sdk.api.social.community.notification.AmityCommunityNotification
import com.elvivik.socialcloud.sdk.api.social.community.query.AmityCommunityQuery
import com.elvivik.socialcloud.sdk.api.social.community.update.AmityCommunityUpdate
import com.elvivik.socialcloud.sdk.api.social.member.AmityCommunityModeration
import com.elvivik.socialcloud.sdk.api.social.member.AmityCommunityParticipation
import com.elvivik.socialcloud.sdk.model.social.category.AmityCommunityCategory
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.social.domain.category.get.CategoryLiveObjectUseCase
import com.elvivik.socialcloud.sdk.social.domain.community.CommunityLiveObjectUseCase
import com.elvivik.socialcloud.sdk.social.domain.community.DeleteCommunityUseCase
import com.elvivik.socialcloud.sdk.social.domain.community.JoinCommunityUseCase
import com.elvivik.socialcloud.sdk.social.domain.community.LeaveCommunityUseCase
import com.elvivik.socialcloud.sdk.social.domain.community.RecommendedCommunityQueryUseCase
import com.elvivik.socialcloud.sdk.social.domain.community.TrendingCommunityQueryUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

/**
 * * This repository provides various methods to perform CRUD operations on Amity Communities,
 *   such as creating, updating, deleting, and querying Amity Communities.
 * * This class offers methods for joining and leaving communities, as well as accessing
 *   membership information and Members-related methods.
 * * The repository also provides access to notifications and categories.
 *
 * @see AmityCommunity
 */
class AmityCommunityRepository {

    /**
     * Creates a new community with the specified display name.
     *
     * @param displayName The name of the community.
     * @return The AmityCommunityCreator.Builder instance.
     */
    fun createCommunity(displayName: String): AmityCommunityCreator.Builder {
        // Only the display name is required here; everything else is optional on the returned
        // builder.
        return AmityCommunityCreator.Builder(displayName)
    }

    /**
     * Creates an [AmityCommunityQuery.Builder] instance to query communities.
     *
     * @return The [AmityCommunityQuery.Builder] instance.
     */
    fun getCommunities(): AmityCommunityQuery.Builder {
        // The builder has to be configured and built before any query runs.
        return AmityCommunityQuery.Builder()
    }

    /**
     * Returns a [Flowable] that emits a list of recommended [AmityCommunity] objects.
     * 
     * @return A [Flowable] that emits a list of recommended [AmityCommunity] objects.
     */
    fun getRecommendedCommunities(): Flowable<List<AmityCommunity>> {
        // A new use case is created on every call, so each call gives an independent stream.
        return RecommendedCommunityQueryUseCase().execute()
    }

    /**
     * Returns a [Flowable] that emits a list of trending [AmityCommunity] objects.
     * 
     * @return A [Flowable] that emits a list of trending [AmityCommunity] objects.
     */
    fun getTrendingCommunities(): Flowable<List<AmityCommunity>> {
        // A new use case is created on every call, so each call gives an independent stream.
        return TrendingCommunityQueryUseCase().execute()
    }

    /**
     * Get the membership for a community.
     *
     * @param communityId The ID of the community.
     *
     * @return An instance of [AmityCommunityParticipation] class.
     */
    fun membership(communityId: String): AmityCommunityParticipation {
        // This only wraps the id; no request is made until a method on the returned object is
        // called.
        return AmityCommunityParticipation(communityId)
    }

    /**
     * Retrieves an [Flowable] that represent Amity community object associated with given [communityId].
     *
     * @param communityId Community id.
     *
     * @return A [Flowable] containing community objects.
     * @see AmityCommunity
     */
    fun getCommunity(communityId: String): Flowable<AmityCommunity> {
        // The returned Flowable keeps emitting as the community changes, so subscribers should
        // dispose of it when done.
        return CommunityLiveObjectUseCase().execute(communityId)
    }

    /**
     * Retrieves an [Flowable] that represent Amity Community Category object associated with given [categoryId].
     *
     * @param categoryId Category id.
     *
     * @return A [Flowable] containing Community Category objects.
     * @see [Flowable]
     */
    fun getCategory(categoryId: String): Flowable<AmityCommunityCategory> {
        // The returned Flowable keeps emitting as the category changes, so subscribers should
        // dispose of it when done.
        return CategoryLiveObjectUseCase().execute(categoryId)
    }

    /**
     * Creates an [AmityCommunityCategoryQuery.Builder] instance to query community categories.
     */
    fun getCategories(): AmityCommunityCategoryQuery.Builder {
        // The builder has to be configured and built before any query runs.
        return AmityCommunityCategoryQuery.Builder()
    }
    
    /**
     * Deletes a community with the given ID.
     *
     * @param communityId The ID of the community to be deleted.
     * @return A completable indicating the success or failure of the operation.
     */
    fun deleteCommunity(communityId: String): Completable {
        // The Completable is cold; the community is deleted only once it is subscribed.
        return DeleteCommunityUseCase().execute(communityId)
    }

    /**
     * Returns a builder for editing community information.
     *
     * @param communityId The ID of the community to be edited.
     */
    fun editCommunity(communityId: String): AmityCommunityUpdate.Builder {
        // Edits take effect only after the builder is built and applied.
        return AmityCommunityUpdate.Builder(communityId)
    }

    /**
     * Returns a builder for updating community information.
     *
     * @param communityId The ID of the community to be updated.
     */
    @Deprecated("Use editCommunity(communityId: String) instead")
    fun updateCommunity(communityId: String): AmityCommunityUpdate.Builder {
        // Kept for compatibility; this delegates to editCommunity and returns the same builder
        // type.
        return editCommunity(communityId)
    }

    /**
     * Join a community with the specified community ID.
     *
     * @param communityId The ID of the community to be joined.
     * @return A completable indicating the success or failure of the operation.
     */
    fun joinCommunity(communityId: String): Completable {
        // The Completable is cold; the join request is sent only once it is subscribed.
        return JoinCommunityUseCase().execute(  communityId)
    }

    /**
     * Leave a community with the given communityId.
     *
     * @param communityId the ID of the community to leave
     * @return the Completable instance representing the leave operation
     */
    fun leaveCommunity(communityId: String): Completable {
        // The Completable is cold; the leave request is sent only once it is subscribed.
        return LeaveCommunityUseCase().execute(communityId)
    }

    /**
     * Get the moderation for a community.
     *
     * @param communityId The ID of the community.
     *
     * @return An instance of [AmityCommunityModeration] class.
     */
    fun moderation(communityId: String): AmityCommunityModeration {
        // This only wraps the id; moderation actions run through the returned object.
        return AmityCommunityModeration(communityId)
    }

    /**
     * Get the notification settings for a community.
     *
     * @param communityId The ID of the community.
     *
     * @return An instance of [AmityCommunityNotification] class.
     */
    @Deprecated("Use AmityCoreClient.notification.community(communityId: String) instead")
    fun notification(communityId: String): AmityCommunityNotification {
        // This only wraps the id; settings are read or changed through the returned object.
        return AmityCommunityNotification(communityId)
    }
}
