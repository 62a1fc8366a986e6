package com.elvivik.socialcloud.sdk.social.data.storytarget

import com.syvavia.ekosdk.internal.data.model.EkoQueryToken

/**
 * Paging token of the global story target list.
 */
class StoryTargetQueryToken : EkoQueryToken()
