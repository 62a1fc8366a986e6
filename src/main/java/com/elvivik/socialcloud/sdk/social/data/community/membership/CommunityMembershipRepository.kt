package com.elvivik.socialcloud.sdk.social.data.community.membership

import androidx.paging.PagingConfig
import androidx.paging.PagingData

import co.elvivik.rxbridge.toRx3

import com.elvivik.socialcloud.sdk.api.social.member.query.AmityCommunityMembershipSortOption
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMember
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembershipFilter
import com.elvivik.socialcloud.sdk.social.data.community.CommunityQueryPersister
import com.elvivik.socialcloud.sdk.social.data.community.membership.paging.CommunityMemberQueryMediator
import com.elvivik.socialcloud.sdk.social.data.community.membership.paging.CommunityMemberSearchMediator
import com.syvavia.ekosdk.EkoObjectRepository
import com.syvavia.ekosdk.internal.entity.CommunityMembershipEntity
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagerCreator

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

class CommunityMembershipRepository : EkoObjectRepository() {

    /**
     * request Eko server to add new users to the community.
     * after successfully adding, the new membership will be updated into EkoDB.
     *
     * @param communityId a target community id.
     * @param userIds a list of userId to add as a member.
     * @return a completable that will be notified once the process completed.
     */
    fun addUsers(communityId: String, userIds: List<String>): Completable {
        return CommunityMembershipRemoteDataStore()
            .addUsers(communityId, userIds)
            .flatMapCompletable { data ->
                CommunityQueryPersister().persist(data)
            }
    }

    /**
     * request Eko server to remove users from the community.
     * after successfully removing, the membership will be updated into EkoDB.
     *
     * @param communityId a target community id.
     * @param userIds a list of userId to remove from the member.
     * @return a completable that will be notified once the process completed.
     */
    fun removeUsers(communityId: String, userIds: List<String>): Completable {
        return CommunityMembershipRemoteDataStore()
            .removeUsers(communityId, userIds)
            .flatMapCompletable { data ->
                CommunityQueryPersister().persist(data)
            }
    }

    /**
     * request Eko server to add new roles to the specific users.
     * after successfully adding, the roles will be updated into EkoDB.
     *
     * @param communityId a target community id.
     * @param roles a list of new roles to add
     * @param userIds a list of userId to use with the adding roles.
     * @return a completable that will be notified once the process completed.
     */
    fun addRoles(communityId: String, roles: List<String>, userIds: List<String>): Completable {
        return CommunityMembershipRemoteDataStore()
            .addRoles(communityId, roles, userIds)
            .flatMapCompletable { data ->
                CommunityQueryPersister().persist(data)
            }
    }

    /**
     * request Eko server to remove roles from the specific users.
     * after successfully removing, the roles will be updated into EkoDB.
     *
     * @param communityId a target community id.
     * @param roles a list of roles to remove
     * @param userIds a list of userId to use with the removing roles.
     * @return a completable that will be notified once the process completed.
     */
    fun removeRoles(
        communityId: String,
        roles: List<String>,
        userIds: List<String>
    ): Completable {
        return CommunityMembershipRemoteDataStore()
            .removeRoles(communityId, roles, userIds)
            .flatMapCompletable { data ->
                CommunityQueryPersister().persist(data)
            }
    }

    /**
     * Same flow as addUsers: ban on the server, then save the returned data through
     * CommunityQueryPersister before completing.
     */
    fun banUsers(communityId: String, userIds: List<String>): Completable {
        return CommunityMembershipRemoteDataStore()
            .banUsers(communityId, userIds)
            .flatMapCompletable { data ->
                CommunityQueryPersister().persist(data)
            }
    }

    /**
     * Same flow as banUsers: unban on the server, then save the result locally before completing.
     */
    fun unbanUsers(communityId: String, userIds: List<String>): Completable {
        return CommunityMembershipRemoteDataStore()
            .unbanUsers(communityId, userIds)
            .flatMapCompletable { data ->
                CommunityQueryPersister().persist(data)
            }
    }

    /**
     * request user's membership from the given community which stored in EkoDB
     * this function returns null when no membership of the user is stored for the community.
     *
     * @param communityId a community id to get membership
     * @param userId a userId to get membership
     * @return a AmityCommunityMember object to indicate the membership of the user
     */
    fun getMembership(communityId: String, userId: String): AmityCommunityMember? {
        // Reads only from the local store and makes no network call, so a membership that was
        // never fetched or saved comes back as null.
        val entity = CommunityMembershipLocalDataStore().getMembership(communityId, userId)
        return entity?.let {
            CommunityMembershipModelMapper().map(it)
        }
    }

    /**
     * search target community membership based on roles, membership value and keyword
     *
     * @param communityId a target community id
     * @param roles a list of specific roles for filter
     * @param communityMembership a list of membership to use with roles
     * @param keyword a search keyword
     * @return a paging data to indicate a list of members
     */
    fun searchCommunityMembershipPagingData(
        communityId: String,
        roles: AmityRoles,
        communityMembership: List<AmityCommunityMembership>?,
        keyword : String
    ): Flowable<PagingData<AmityCommunityMember>> {
        val mapper = CommunityMembershipModelMapper()
        // Placeholders are off, so the list only holds rows that have loaded. Each page requests
        // getDefaultPageSize() items, which is 15.
        return DynamicQueryStreamPagerCreator(
            config = PagingConfig(
                pageSize = getDefaultPageSize(),
                enablePlaceholders = false
            ),
            mediator = CommunityMemberSearchMediator(communityId, roles,communityMembership, keyword),
            pagingSourceFactory = {
                CommunityMembershipLocalDataStore().getMemberSearchPagingSource(
                    communityId,
                    roles,
                    communityMembership,
                    keyword
                )
            },
            modelMapper = mapper
        ).create().toRx3()
    }

    /**
     * query target community membership based on roles, filterBy value and sortBy value
     *
     * @param communityId a target community id
     * @param roles a list of specific roles for filter
     * @param filters a list of membership to use with roles
     * @param sortBy a sort value
     * @return a paging data to indicate a list of members
     */
    fun getCommunityMembershipPagingData(
        communityId: String,
        roles: AmityRoles,
        filters: AmityCommunityMembershipFilter,
        sortBy: AmityCommunityMembershipSortOption
    ): Flowable<PagingData<AmityCommunityMember>> {
        val mapper = CommunityMembershipModelMapper()
        // Filter memberships are converted to AmityCommunityMembership values once here, so the
        // remote mediator and the local paging source get the same list and the network results
        // line up with what the local query reads back.
        val memberships = filters.memberships.map { AmityCommunityMembership.enumOf(it)}
        return DynamicQueryStreamPagerCreator(
            config = PagingConfig(
                pageSize = getDefaultPageSize(),
                enablePlaceholders = false
            ),
            mediator = CommunityMemberQueryMediator(communityId, roles, memberships, sortBy),
            pagingSourceFactory = {
                CommunityMembershipLocalDataStore().getMemberQueryPagingSource(
                    communityId,
                    roles,
                    memberships,
                    sortBy
                )
            },
            modelMapper = mapper
        ).create().toRx3()
    }

    /**
     * Returns a Flowable that maps each entity from the local store to an AmityCommunityMember.
     * The key creator and nonce are passed through to the local store unchanged.
     */
    fun getLatestCommunityMember(
        communityId: String,
        roles: AmityRoles,
        memberships: List<AmityCommunityMembership>,
        dynamicQueryStreamKeyCreator : DynamicQueryStreamKeyCreator,
        nonce : Int
    ): Flowable<AmityCommunityMember> {
        // Argument order differs from this method's own parameters: the local store takes
        // memberships before roles. Keep this order when editing, or the two lists will be passed
        // swapped.
        return CommunityMembershipLocalDataStore().getLatestCommunityMember(
            communityId,
            memberships,
            roles,
            dynamicQueryStreamKeyCreator,
            nonce
        )
            .map {
                // A new mapper is created for each emitted entity.
                CommunityMembershipModelMapper().map(it)
            }
    }

    /**
     * Shared by both pagers so search and query load pages of the same size.
     */
    private fun getDefaultPageSize(): Int {
        return 15
    }

}
