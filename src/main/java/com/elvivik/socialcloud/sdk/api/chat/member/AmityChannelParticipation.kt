/*
 * Binds one channel id to membership lookups and changes. Lookups return paged Flowables from use
 * cases, while adding and removing go through a fresh membership repository; nothing runs until
 * the caller subscribes.
 */
package com.elvivik.socialcloud.sdk.api.chat.member

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.api.chat.member.query.AmityChannelMembership
import com.elvivik.socialcloud.sdk.api.chat.member.query.AmityChannelMembershipFilter
import com.elvivik.socialcloud.sdk.api.chat.member.query.AmityChannelMembershipSortOption
import com.elvivik.socialcloud.sdk.chat.data.channel.membership.ChannelMembershipRepository
import com.elvivik.socialcloud.sdk.chat.domain.channel.member.GetChannelMembershipPagingSourceUseCase
import com.elvivik.socialcloud.sdk.chat.domain.channel.member.SearchChannelMembershipPagingSourceUseCase
import com.elvivik.socialcloud.sdk.model.chat.member.AmityChannelMember
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

/**
 * Who is in a channel: listing, searching, adding and removing members.
 */
class AmityChannelParticipation(
    private val channelId: String
) {
    /**
     * With no arguments this lists members and banned users of any role, newest first, because ALL
     * covers both membership types and LAST_CREATED is the default sort.
     */
    fun getMembers(
        filter: AmityChannelMembershipFilter = AmityChannelMembershipFilter.ALL,
        roles: List<String> = emptyList(),
        sortOption: AmityChannelMembershipSortOption = AmityChannelMembershipSortOption.LAST_CREATED
    ): Flowable<PagingData<AmityChannelMember>> =
        GetChannelMembershipPagingSourceUseCase().execute(channelId, filter, AmityRoles(roles), sortOption)

    fun searchMembers(
        keyword: String,
        memberships: List<AmityChannelMembership> = emptyList(),
        roles: List<String> = emptyList()
    ): Flowable<PagingData<AmityChannelMember>> =
        SearchChannelMembershipPagingSourceUseCase().execute(channelId, memberships, AmityRoles(roles), keyword)

    fun addMembers(userIds: List<String>): Completable =
        ChannelMembershipRepository().addChannelMembers(channelId, userIds)

    fun removeMembers(userIds: List<String>): Completable =
        ChannelMembershipRepository().removeChannelMembers(channelId, userIds)
}
