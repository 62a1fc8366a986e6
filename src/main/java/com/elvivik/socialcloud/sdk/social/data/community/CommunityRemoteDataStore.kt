/*
 * Sends community requests to the server and hands back the raw response DTOs. Every method first
 * obtains the CommunityApi service from AmityHttpClient as a Single and flatMaps into one API
 * call. The call is made only once that Single succeeds, and a failure to obtain the service is
 * passed on as the error without any call. Create and update first pack their arguments into a
 * request object. The other methods forward identifiers and paging values directly.
 */
package com.elvivik.socialcloud.sdk.social.data.community

import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunityStorySettings
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.CommunityListQueryDto
import com.syvavia.ekosdk.internal.api.dto.EkoDeletionDto
import com.syvavia.ekosdk.internal.api.socket.request.CommunityCreateRequest
import com.syvavia.ekosdk.internal.api.socket.request.CommunityUpdateRequest
import com.google.gson.JsonObject
import io.reactivex.rxjava3.core.Single

internal class CommunityRemoteDataStore {

    fun createCommunity(
        displayName: String,
        description: String?,
        categoryIds: List<String>?,
        isPublic: Boolean?,
        metadata: JsonObject?,
        userIds: List<String>?,
        avatarFileId: String?,
        needApprovalOnPostCreation: Boolean?,
        onlyAdminCanPost: Boolean?,
        storySettings: AmityCommunityStorySettings?
    ): Single<CommunityListQueryDto> {
        // Only the allowComment value of storySettings is used. When storySettings is null,
        // allowCommentInStory is null as well. The other nullable arguments go into the request
        // unchanged.
        return CommunityCreateRequest(
            displayName = displayName,
            description = description,
            categoryIds = categoryIds,
            isPublic = isPublic,
            metadata = metadata,
            userIds = userIds,
            avatarFileId = avatarFileId,
            needApprovalOnPostCreation = needApprovalOnPostCreation,
            onlyAdminCanPost = onlyAdminCanPost,
            allowCommentInStory = storySettings?.allowComment
        ).let { request ->
            AmityHttpClient.get(CommunityApi::class)
                .flatMap { it.createCommunity(request) }
        }
    }

    fun updateCommunity(communityId: String,
        displayName: String?,
        description: String?,
        categoryIds: List<String>?,
        isPublic: Boolean?,
        metadata: JsonObject?,
        avatarFileId: String?,
        needApprovalOnPostCreation: Boolean?,
        onlyAdminCanPost: Boolean?,
        storySettings: AmityCommunityStorySettings?): Single<CommunityListQueryDto> {
        // communityId goes into the request body and also, separately, as the first argument of
        // updateCommunity. Nullable fields are passed through unchanged, and story settings reduce
        // to allowComment as in createCommunity.
        return CommunityUpdateRequest(
            communityId = communityId,
            displayName = displayName,
            description = description,
            isPublic = isPublic,
            categoryIds = categoryIds,
            metadata = metadata,
            avatarFileId = avatarFileId,
            needApprovalOnPostCreation = needApprovalOnPostCreation,
            onlyAdminCanPost = onlyAdminCanPost,
            allowCommentInStory = storySettings?.allowComment
        ).let { request ->
            AmityHttpClient.get(CommunityApi::class)
                .flatMap { it.updateCommunity(communityId, request) }
        }
    }

    fun joinCommunity(communityId: String): Single<CommunityListQueryDto> {
        return AmityHttpClient.get(CommunityApi::class)
            .flatMap { it.joinCommunity(communityId) }
    }

    fun leaveCommunity(communityId: String): Single<CommunityListQueryDto> {
        return AmityHttpClient.get(CommunityApi::class)
            .flatMap { it.leaveCommunity(communityId) }
    }

    /**
     * Unlike the other calls, deletion yields an EkoDeletionDto rather than a community list.
     */
    fun deleteCommunity(communityId: String): Single<EkoDeletionDto> {
        return AmityHttpClient.get(CommunityApi::class)
            .flatMap { it.deleteCommunity(communityId) }
    }

    fun getCommunity(communityId: String): Single<CommunityListQueryDto> {
        return AmityHttpClient.get(CommunityApi::class)
            .flatMap { it.getCommunity(communityId) }
    }

    /**
     * Only the limit and token of options are forwarded, in that order. getTrendingCommunities
     * does the same.
     */
    fun getRecommendedCommunities(options: QueryOptionsRequestParams): Single<CommunityListQueryDto> {
        return AmityHttpClient.get(CommunityApi::class)
            .flatMap { it.getRecommendedCommunities(options.limit, options.token) }
    }

    fun getTrendingCommunities(options: QueryOptionsRequestParams): Single<CommunityListQueryDto> {
        return AmityHttpClient.get(CommunityApi::class)
            .flatMap { it.getTrendingCommunities(options.limit, options.token) }
    }

    fun queryCommunities(
        keyword: String? = null,
        categoryId: String? = null,
        filter: String? = null,
        sortBy: String? = null,
        isDeleted: Boolean? = null,
        options: QueryOptionsRequestParams
    ): Single<CommunityListQueryDto> {
        return AmityHttpClient.get(CommunityApi::class)
            .flatMap {
                // Arguments are passed by position, so their order here must match the parameter
                // order of CommunityApi.queryCommunities. The nullable filters default to null and
                // are forwarded as given, followed by options.limit and options.token.
                it.queryCommunities(
                    keyword,
                    categoryId,
                    filter,
                    sortBy,
                    isDeleted,
                    options.limit,
                    options.token
                )
            }
    }
}
