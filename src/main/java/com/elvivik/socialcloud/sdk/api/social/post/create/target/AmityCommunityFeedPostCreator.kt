/*
 * Starts a post aimed at a community by pairing the COMMUNITY target type's API key with the given
 * community id.
 */
package com.elvivik.socialcloud.sdk.api.social.post.create.target

import com.elvivik.socialcloud.sdk.api.social.post.create.datatype.AmityPostCreationDataType
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost

class AmityCommunityFeedPostCreator internal constructor(communityId: String) :
    AmityPostCreationDataType(AmityPost.TargetType.COMMUNITY.apiKey, communityId)
