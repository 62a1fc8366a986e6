/*
 * Starts a post aimed at a user's feed with the USER target type's API key.
 */
package com.elvivik.socialcloud.sdk.api.social.post.create.target

import com.elvivik.socialcloud.sdk.api.social.post.create.datatype.AmityPostCreationDataType
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost

/**
 * The id is typed nullable, but `!!` throws NullPointerException at construction when it is null.
 */
class AmityUserFeedPostCreator internal constructor(userId: String?) :
    AmityPostCreationDataType(AmityPost.TargetType.USER.apiKey, userId!!)
