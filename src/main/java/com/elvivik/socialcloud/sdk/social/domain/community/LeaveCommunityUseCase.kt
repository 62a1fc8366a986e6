/*
 * Leaves the community with the given ID through the repository after checking the ID.
 */
package com.elvivik.socialcloud.sdk.social.domain.community

import com.elvivik.socialcloud.sdk.social.data.community.CommunityRepository
import com.syvavia.ekosdk.internal.util.EkoPreconditions
import io.reactivex.rxjava3.core.Completable

class LeaveCommunityUseCase {

    fun execute(communityId: String): Completable {
        // The check runs as soon as execute is called, before any repository or Completable is
        // created, not when the result is subscribed to.
        EkoPreconditions.checkValidParameter(communityId, "communityId")
        return CommunityRepository().leaveCommunity(communityId)
    }
}
