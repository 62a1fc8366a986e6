/*
 * Turns a list of post data types into a single comma-joined string of their api keys.
 */
package com.elvivik.socialcloud.sdk.social.data.post

import com.elvivik.socialcloud.sdk.model.social.post.AmityPost

internal object PostRepositoryHelper {

    /**
     * Joins the api keys in sorted order, so the same set of types always gives the same key.
     */
    fun convertPostTypesToString(postTypes: List<AmityPost.DataType>): String {
        // Duplicates are kept, so a type listed twice appears twice.
        return postTypes.map { it.apiKey }.sorted().joinToString(",")
    }
}
