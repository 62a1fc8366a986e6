/*
 * Sends community membership requests to a remote API as RxJava Singles: adding and removing
 * members, granting and revoking roles, banning and unbanning, and listing or searching members.
 * Each method gets a CommunityMembershipApi from AmityHttpClient.get and flatMaps into one API
 * call. The call inside the lambda runs only once that client Single emits, and an error there
 * skips the call. Write methods build a request object holding the community id and also pass the
 * id as a separate argument. The class keeps no state, so calls need no set order.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership

import com.elvivik.socialcloud.sdk.infra.retrofit.request.QueryOptionsRequestParams
import com.syvavia.ekosdk.internal.api.AmityHttpClient
import com.syvavia.ekosdk.internal.api.dto.CommunityListQueryDto
import com.syvavia.ekosdk.internal.api.socket.request.CommunityAddRolesRequest
import com.syvavia.ekosdk.internal.api.socket.request.CommunityAddUsersRequest
import com.syvavia.ekosdk.internal.api.socket.request.CommunityBanUsersRequest
import com.syvavia.ekosdk.internal.api.socket.request.CommunityRemoveRolesRequest
import com.syvavia.ekosdk.internal.api.socket.request.CommunityRemoveUsersRequest
import com.syvavia.ekosdk.internal.api.socket.request.CommunityUnBanUsersRequest
import io.reactivex.rxjava3.core.Single

internal class CommunityMembershipRemoteDataStore {

    fun addUsers(communityId: String, userIds: List<String>): Single<CommunityListQueryDto> {
        // The community id goes both inside the request body and as the first argument of
        // addCommunityUsers.
        val request = CommunityAddUsersRequest(communityId, userIds)
        return AmityHttpClient.get(CommunityMembershipApi::class)
            .flatMap {
                it.addCommunityUsers(
                    communityId,
                    request
                )
            }
    }

    fun removeUsers(communityId: String, userIds: List<String>): Single<CommunityListQueryDto> {
        val request = CommunityRemoveUsersRequest(communityId, userIds)
        return AmityHttpClient.get(CommunityMembershipApi::class)
            .flatMap {
                it.deleteCommunityUsers(
                    communityId,
                    request
                )
            }
    }

    /**
     * Both roles and userIds are List<String>, so swapping them at a call site or in the request
     * constructor below would still compile.
     */
    fun addRoles(
        communityId: String,
        roles: List<String>,
        userIds: List<String>
    ): Single<CommunityListQueryDto> {
        val request = CommunityAddRolesRequest(communityId, roles, userIds)
        return AmityHttpClient.get(CommunityMembershipApi::class).flatMap {
            it.addCommunityRoles(
                communityId,
                request
            )
        }
    }

    fun removeRoles(
        communityId: String,
        roles: List<String>,
        userIds: List<String>
    ): Single<CommunityListQueryDto> {
        val request = CommunityRemoveRolesRequest(communityId, roles, userIds)
        return AmityHttpClient.get(CommunityMembershipApi::class).flatMap {
            it.deleteCommunityRoles(
                communityId,
                request
            )
        }
    }

    fun banUsers(communityId: String, userIds: List<String>): Single<CommunityListQueryDto> {
        val request = CommunityBanUsersRequest(communityId, userIds)
        return AmityHttpClient.get(CommunityMembershipApi::class)
            .flatMap {
                it.banCommunityUsers(
                    communityId,
                    request
                )
            }
    }

    fun unbanUsers(communityId: String, userIds: List<String>): Single<CommunityListQueryDto> {
        val request = CommunityUnBanUsersRequest(communityId, userIds)
        return AmityHttpClient.get(CommunityMembershipApi::class)
            .flatMap {
                it.unbanCommunityUsers(
                    communityId,
                    request
                )
            }
    }

    /**
     * Only options.limit and options.token from options reach the API, as the page size and the
     * paging cursor.
     */
    fun queryCommunityUsers(
        communityId: String,
        memberships: List<String>? = null,
        roles: List<String>? = null,
        sortBy: String? = null,
        options: QueryOptionsRequestParams
    ): Single<CommunityListQueryDto> =
        AmityHttpClient.get(CommunityMembershipApi::class)
            .flatMap {
                // An empty roles list becomes null, so roles = emptyList() sends the same filter
                // as roles = null. Memberships is passed unchanged, even when empty.
                it.queryCommunityUsers(
                    communityId,
                    roles = roles?.takeIf { r -> r.isNotEmpty() },
                    memberships = memberships,
                    sortBy = sortBy,
                    limit = options.limit,
                    token = options.token
                )
            }

    /**
     * Uses the same queryCommunityUsers API method as the listing call above, adding the keyword.
     */
    fun searchCommunityUsers(
        communityId: String,
        keyword: String? = null,
        memberships: List<String>? = null,
        roles: List<String>? = null,
        options: QueryOptionsRequestParams
    ): Single<CommunityListQueryDto> =
        AmityHttpClient.get(CommunityMembershipApi::class)
            .flatMap {
                // Keyword is passed as the second positional argument. sortBy is not passed, so it
                // takes whatever default that method declares. Roles get the same empty-to-null
                // rule as in queryCommunityUsers.
                it.queryCommunityUsers(
                    communityId,
                    keyword,
                    roles = roles?.takeIf { r -> r.isNotEmpty() },
                    memberships = memberships,
                    limit = options.limit,
                    token = options.token
                )
            }
}
