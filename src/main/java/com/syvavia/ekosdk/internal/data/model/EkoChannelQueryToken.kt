/*
 * Mutable token for channel queries: channel types, a filter, and tags to include or exclude.
 */
package com.syvavia.ekosdk.internal.data.model

import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannelFilter
import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags

internal class EkoChannelQueryToken : EkoQueryToken() {
    /**
     * Each lateinit field must be assigned before it is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var types: List<AmityChannel.Type>
    lateinit var filter: AmityChannelFilter
    lateinit var includingTags: AmityTags
    lateinit var excludingTags: AmityTags
}
