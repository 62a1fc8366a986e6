/*
 * Deletes a community by ID and returns the repository's Completable directly, with no parameter
 * check and no composing step.
 */
package com.elvivik.socialcloud.sdk.social.domain.community

import com.elvivik.socialcloud.sdk.social.data.community.CommunityRepository
import io.reactivex.rxjava3.core.Completable

class DeleteCommunityUseCase {

    fun execute(communityId: String): Completable {
        return CommunityRepository().deleteCommunity(communityId)
    }
}
