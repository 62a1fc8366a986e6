/*
 * Streams recommended communities and composes each one with its creator, avatar and categories
 * before the list is emitted.
 */
package com.elvivik.socialcloud.sdk.social.domain.community

import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.social.data.community.CommunityRepository
import io.reactivex.rxjava3.core.Flowable

class RecommendedCommunityQueryUseCase {

    fun execute(): Flowable<List<AmityCommunity>> {
        // Unlike onEach, map keeps the composer's return values in a new list, and a new composer
        // is created for each community.
        return CommunityRepository()
            .getRecommendedCommunities()
            .map { list ->
                list.map { CommunityComposerUseCase().execute(it) }
            }
    }

}
