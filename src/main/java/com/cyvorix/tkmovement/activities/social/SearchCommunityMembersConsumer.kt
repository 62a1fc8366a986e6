/*
 * Receives PagingData of AmityCommunityMember and returns without reading it, so each emitted page
 * is discarded.
 */
package com.cyvorix.tkmovement.activities.social

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMember
import io.reactivex.rxjava3.functions.Consumer

object SearchCommunityMembersConsumer : Consumer<PagingData<AmityCommunityMember>> {
    override fun accept(members: PagingData<AmityCommunityMember>) {
    }
}
