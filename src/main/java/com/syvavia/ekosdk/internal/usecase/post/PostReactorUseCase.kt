/*
 * Streams the latest post for a target from a new PostRepository, forwarding the target, deletion
 * filter, post types, key creator, nonce and feed type.
 */
package com.syvavia.ekosdk.internal.usecase.post

import com.elvivik.socialcloud.sdk.model.social.feed.AmityFeedType
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.social.data.post.PostRepository
import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator
import io.reactivex.rxjava3.core.Flowable

internal class PostReactorUseCase {

    fun execute(targetType:AmityPost.TargetType,
                targetId:String,
                includeDeleted: Boolean?,
                postTypes: List<AmityPost.DataType>,
                dynamicQueryStreamKeyCreator: DynamicQueryStreamKeyCreator,
                nonce: Int = 0,
                feedType: AmityFeedType? = null): Flowable<AmityPost>{
        // targetType is sent as its apiKey string; nonce defaults to 0 and feedType to null, with
        // feedType passed by name and the other arguments by position.
        return PostRepository().getLatestPost(targetId,targetType.apiKey,includeDeleted,postTypes,dynamicQueryStreamKeyCreator,nonce, feedType = feedType)

    }

}
