/*
 * Searches a channel's members by keyword as paged data. Before the repository call, the requested
 * membership list is split in two: MUTED becomes the muted flag, and the other entries become
 * membership types looked up by their API key. As in the non-search paging use case, each loaded
 * member then gets its user attached on a shared single-thread executor.
 */
package com.elvivik.socialcloud.sdk.chat.domain.channel.member

import androidx.paging.PagingData
import androidx.paging.map

import com.elvivik.socialcloud.sdk.api.chat.member.query.AmityChannelMembership
import com.elvivik.socialcloud.sdk.chat.data.channel.membership.ChannelMembershipRepository
import com.elvivik.socialcloud.sdk.model.chat.member.AmityChannelMember
import com.elvivik.socialcloud.sdk.model.chat.member.AmityMembershipType
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles

import io.reactivex.rxjava3.core.Flowable

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SearchChannelMembershipPagingSourceUseCase {

    private companion object {
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
    }
    
    fun execute(
        channelId: String,
        memberships: List<AmityChannelMembership>,
        roles: AmityRoles,
        keyword: String
    ): Flowable<PagingData<AmityChannelMember>> {
        return ChannelMembershipRepository()
            .searchChannelMembershipPagingData(
                channelId,
                // MUTED is not a membership type; it is sent as a separate muted flag
                memberships.filterNot { it == AmityChannelMembership.MUTED }.map { AmityMembershipType.enumOf(it.apiKey) },
                memberships.takeIf { it.contains(AmityChannelMembership.MUTED) }?.let { true },
                roles,
                keyword
            )
            .map { pagingData ->
                pagingData.map(executor) { channelMember: AmityChannelMember ->
                    ChannelMemberComposerUseCase().execute(channelMember)
                }
            }
    }
}
