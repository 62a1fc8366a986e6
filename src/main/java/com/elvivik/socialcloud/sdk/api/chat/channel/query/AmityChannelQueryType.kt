/*
 * Hands out a fresh builder for each kind of channel query. types() and all() reach the internal
 * types setter of AmitySelectedTypesChannelQuery.Builder.
 */
package com.elvivik.socialcloud.sdk.api.chat.channel.query

import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel

class AmityChannelQueryType {

    fun liveType() = AmityLiveChannelQuery.Builder()

    fun communityType() = AmityCommunityChannelQuery.Builder()

    fun broadcastType() = AmityBroadcastChannelQuery.Builder()

    fun conversationType() = AmityConversationChannelQuery.Builder()

    fun types(types: List<AmityChannel.Type>) =
        AmitySelectedTypesChannelQuery.Builder().types(types)

    /**
     * Passes an empty list, so the built query carries an empty type set.
     */
    fun all() =
        AmitySelectedTypesChannelQuery.Builder().types(mutableListOf())
}
