/*
 * A Retrofit interface for the HTTP calls on communities and community categories. The paths are
 * relative, so they resolve against the base URL of the Retrofit instance that builds the
 * interface. The list endpoints page the same way: options[limit] sizes the first page, and
 * options[token] asks for the next one. The null defaults let Kotlin callers pass only the
 * parameters they need.
 */
package com.elvivik.socialcloud.sdk.social.data.community

import com.syvavia.ekosdk.internal.api.dto.CommunityListQueryDto
import com.syvavia.ekosdk.internal.api.dto.EkoCommunityCategoryListDto
import com.syvavia.ekosdk.internal.api.dto.EkoDeletionDto
import com.syvavia.ekosdk.internal.api.socket.request.CommunityCreateRequest
import com.syvavia.ekosdk.internal.api.socket.request.CommunityUpdateRequest
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit endpoints for communities and their categories. Every call returns a cold Single.
 */
internal interface CommunityApi {

    /**
     * Create, get, update, join and leave all answer with CommunityListQueryDto. That is the type
     * CommunityQueryPersister stores, so these responses can be cached the same way as a query
     * page.
     */
    @POST("api/v3/communities")
    fun createCommunity(
        @Body request: CommunityCreateRequest
    ): Single<CommunityListQueryDto>

    @GET("api/v3/communities/{communityId}")
    fun getCommunity(
        @Path("communityId") communityId: String
    ): Single<CommunityListQueryDto>

    @PUT("api/v3/communities/{communityId}")
    fun updateCommunity(
        @Path("communityId") communityId: String,
        @Body request: CommunityUpdateRequest
    ): Single<CommunityListQueryDto>

    /**
     * Delete is the only call here that returns a deletion DTO instead of community data.
     */
    @DELETE("api/v3/communities/{communityId}")
    fun deleteCommunity(
        @Path("communityId") communityId: String
    ): Single<EkoDeletionDto>

    @POST("api/v3/communities/{communityId}/join")
    fun joinCommunity(
        @Path("communityId") communityId: String
    ): Single<CommunityListQueryDto>

    /**
     * Leave is a DELETE on its own sub-path, while join is a POST.
     */
    @DELETE("api/v3/communities/{communityId}/leave")
    fun leaveCommunity(
        @Path("communityId") communityId: String
    ): Single<CommunityListQueryDto>

    /**
     * Retrofit leaves out every null parameter; encoded = true keeps the brackets of
     * options[limit] and options[token].
     */
    @GET("api/v3/communities")
    fun queryCommunities(
        @Query("keyword") keyword: String? = null,
        @Query("categoryId") categoryId: String? = null,
        @Query("filter") filter: String? = null,
        @Query("sortBy") sortBy: String? = null,
        @Query("isDeleted") isDeleted: Boolean? = null,
        @Query(value = "options[limit]", encoded = true) limit: Int? = null,
        @Query(value = "options[token]", encoded = true) token: String? = null
    ): Single<CommunityListQueryDto>

    /**
     * Trending takes only paging options: no keyword, filter or sort.
     */
    @GET("api/v3/communities/top-trending")
    fun getTrendingCommunities(
        @Query(value = "options[limit]", encoded = true) limit: Int? = null,
        @Query(value = "options[token]", encoded = true) token: String? = null
    ): Single<CommunityListQueryDto>

    /**
     * Recommended pages the same way as trending and takes no filters either.
     */
    @GET("api/v3/communities/recommended")
    fun getRecommendedCommunities(
        @Query(value = "options[limit]", encoded = true) limit: Int? = null,
        @Query(value = "options[token]", encoded = true) token: String? = null
    ): Single<CommunityListQueryDto>

    /**
     * Called by CategoryRemoteDataStore. A non-null isDeleted is sent as true or false.
     */
    @GET("api/v3/community-categories")
    fun queryCategories(
        @Query("sortBy") sortBy: String? = null,
        @Query("isDeleted") isDeleted: Boolean? = null,
        @Query(value = "options[limit]", encoded = true) limit: Int? = null,
        @Query(value = "options[token]", encoded = true) token: String? = null
    ): Single<EkoCommunityCategoryListDto>
}
