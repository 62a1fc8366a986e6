/*
 * Turns a set of channel types into their API keys sorted alphabetically, using every type when
 * the set is empty.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel

import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel

internal object ChannelHelper {

    fun getChannelTypes(types: Set<AmityChannel.Type>): List<String> {
        return (types.ifEmpty { AmityChannel.Type.values().toSet() }).map { it.apiKey }.sortedBy { it }
    }
}
