package com.elvivik.socialcloud.sdk.model.social.community

/**
 * Settings that control the functionality of Stories in a Community.
 *
 * @property allowComment indicate if comments are allowed for the stories
 */
data class AmityCommunityStorySettings(val allowComment: Boolean)
