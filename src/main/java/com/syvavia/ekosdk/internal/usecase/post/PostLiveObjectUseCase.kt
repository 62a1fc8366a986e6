/*
 * Plugs posts into the generic LiveObjectUseCase by supplying its three hooks: PostRepository as
 * the data source, a composing step for each AmityPost, and the POST tombstone type.
 */
package com.syvavia.ekosdk.internal.usecase.post

import com.elvivik.socialcloud.sdk.common.AmityObjectRepository
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.social.data.post.PostRepository
import com.elvivik.socialcloud.sdk.social.domain.post.PostComposerUseCase
import com.syvavia.ekosdk.internal.PostEntity
import com.syvavia.ekosdk.internal.TombstoneModelType
import com.syvavia.ekosdk.internal.usecase.LiveObjectUseCase

internal class PostLiveObjectUseCase : LiveObjectUseCase<PostEntity, AmityPost>() {

    override fun createRepository(): AmityObjectRepository<PostEntity, AmityPost> {
        return PostRepository()
    }

    /**
     * Every model passed to composeModel goes through a new PostComposerUseCase, and its result is
     * returned.
     */
    override fun composeModel(model: AmityPost): AmityPost = PostComposerUseCase().execute(model)

    override fun tombstoneModelType(): TombstoneModelType = TombstoneModelType.POST

}
