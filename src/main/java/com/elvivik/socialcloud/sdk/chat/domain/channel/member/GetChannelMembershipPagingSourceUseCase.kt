/*
 * Exposes a paged stream of a channel's members, filtered by membership and mute state and by
 * roles, in the given sort order. The repository produces the paging data, and each emitted page
 * set is then mapped so that every loaded member gets its user attached. That mapping runs on one
 * shared single-thread executor, not on the thread that emits the paging data.
 */
package com.elvivik.socialcloud.sdk.chat.domain.channel.member

import androidx.paging.PagingData
import androidx.paging.map

import com.elvivik.socialcloud.sdk.api.chat.member.query.AmityChannelMembershipFilter
import com.elvivik.socialcloud.sdk.api.chat.member.query.AmityChannelMembershipSortOption
import com.elvivik.socialcloud.sdk.chat.data.channel.membership.ChannelMembershipRepository
import com.elvivik.socialcloud.sdk.model.chat.member.AmityChannelMember
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles

import io.reactivex.rxjava3.core.Flowable

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class GetChannelMembershipPagingSourceUseCase {

    private companion object {
        /**
         * This executor lives in the companion object and is shared by all instances, so user
         * lookups for every pager built here run one at a time on a single thread.
         */
        val composerExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    }
    
    fun execute(
        channelId: String,
        filter: AmityChannelMembershipFilter,
        roles: AmityRoles,
        sortOption: AmityChannelMembershipSortOption
    ): Flowable<PagingData<AmityChannelMember>> {
        return ChannelMembershipRepository()
            .getChannelMembershipPagingData(
                channelId,
                filter.memberships,
                filter.isMuted,
                roles,
                sortOption
            )
            .map { pagingData ->
                val executor: ExecutorService = composerExecutor
                pagingData.map(executor) { channelMember: AmityChannelMember ->
                    ChannelMemberComposerUseCase().execute(channelMember)
                }
            }
    }
}
