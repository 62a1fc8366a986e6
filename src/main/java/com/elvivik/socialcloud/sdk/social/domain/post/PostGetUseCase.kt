package com.elvivik.socialcloud.sdk.social.domain.post

import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.social.data.post.PostRepository

/**
 * Reads one post from the local store and composes it; null when it is not stored.
 */
internal class PostGetUseCase {

    fun execute(postId: String): AmityPost? {
        return PostRepository().getPost(postId)?.let {
            PostComposerUseCase().execute(it)
        }
    }
}
