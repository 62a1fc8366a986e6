/*
 * Declares the Retrofit endpoints for community membership: adding and removing users, banning and
 * unbanning them, granting and revoking roles, and listing members. Every call puts the community
 * id in the URL path and returns a Single that emits one CommunityListQueryDto. Role endpoints sit
 * under api/v4, while the others use api/v3.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership

import com.syvavia.ekosdk.internal.api.dto.CommunityListQueryDto
import com.syvavia.ekosdk.internal.api.socket.request.CommunityAddRolesRequest
import com.syvavia.ekosdk.internal.api.socket.request.CommunityAddUsersRequest
import com.syvavia.ekosdk.internal.api.socket.request.CommunityBanUsersRequest
import com.syvavia.ekosdk.internal.api.socket.request.CommunityRemoveRolesRequest
import com.syvavia.ekosdk.internal.api.socket.request.CommunityRemoveUsersRequest
import com.syvavia.ekosdk.internal.api.socket.request.CommunityUnBanUsersRequest
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal interface CommunityMembershipApi {

    @POST("api/v3/communities/{communityId}/users")
    fun addCommunityUsers(
        @Path("communityId") communityId: String,
        @Body request: CommunityAddUsersRequest
    ): Single<CommunityListQueryDto>

    @PUT("api/v3/communities/{communityId}/users/ban")
    fun banCommunityUsers(
        @Path("communityId") communityId: String,
        @Body request: CommunityBanUsersRequest
    ): Single<CommunityListQueryDto>

    @PUT("api/v3/communities/{communityId}/users/unban")
    fun unbanCommunityUsers(
        @Path("communityId") communityId: String,
        @Body request: CommunityUnBanUsersRequest
    ): Single<CommunityListQueryDto>

    @POST("api/v4/communities/{communityId}/users/roles")
    fun addCommunityRoles(
        @Path("communityId") communityId: String,
        @Body request: CommunityAddRolesRequest
    ): Single<CommunityListQueryDto>

    @HTTP(method = "DELETE", path = "api/v4/communities/{communityId}/users/roles", hasBody = true)
    fun deleteCommunityRoles(
        @Path("communityId") communityId: String,
        @Body request: CommunityRemoveRolesRequest
    ): Single<CommunityListQueryDto>

    /**
     * Retrofit leaves out any query parameter whose value is null. A list repeats its key once per
     * element, for example roles[]=a&roles[]=b. Because limit and token are marked encoded, their
     * names and values are sent as given, with no further percent-encoding.
     */
    @GET("api/v3/communities/{communityId}/users")
    fun queryCommunityUsers(
        @Path("communityId") communityId: String,
        @Query("search") keyword: String? = null,
        @Query("roles[]") roles: List<String>? = null,
        @Query("memberships[]") memberships: List<String>? = null,
        @Query("sortBy") sortBy: String? = null,
        @Query(value = "options[limit]", encoded = true) limit: Int? = null,
        @Query(value = "options[token]", encoded = true) token: String? = null
    ): Single<CommunityListQueryDto>

    /**
     * This uses the same DELETE-with-body form as deleteCommunityRoles, because the user ids
     * travel in the body rather than in the URL.
     */
    @HTTP(method = "DELETE", path = "api/v3/communities/{communityId}/users", hasBody = true)
    fun deleteCommunityUsers(
        @Path("communityId") communityId: String,
        @Body request: CommunityRemoveUsersRequest
    ): Single<CommunityListQueryDto>

}
