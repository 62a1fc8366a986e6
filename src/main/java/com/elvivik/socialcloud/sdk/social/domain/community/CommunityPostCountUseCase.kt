/*
 * Streams the post count that the community repository reports for a target ID and feed type,
 * without changing it.
 */
package com.elvivik.socialcloud.sdk.social.domain.community

import com.elvivik.socialcloud.sdk.model.social.feed.AmityFeedType
import com.elvivik.socialcloud.sdk.social.data.community.CommunityRepository
import io.reactivex.rxjava3.core.Flowable

class CommunityPostCountUseCase {

    fun execute(targetId: String, feedType: AmityFeedType): Flowable<Int> {
        return CommunityRepository()
            .getPostCount(targetId, feedType)
    }
}
