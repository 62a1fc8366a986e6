package com.elvivik.socialcloud.sdk.api.social.post.create.target

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.api.social.post.create.datatype.AmityPostCreationDataType
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost

/**
 * Posts to the signed-in user's own feed.
 */
class AmityMyFeedPostCreator internal constructor() :
    AmityPostCreationDataType(AmityPost.TargetType.USER.apiKey, AmityCoreClient.getUserId())
