/*
 * Builds the filter for one channel's sub-channels in one deleted state. filterQuery gives it as
 * an SQL condition, and toMap gives the same two values keyed by column name.
 */
package com.elvivik.socialcloud.sdk.chat.data.subchannel.paging

import com.syvavia.ekosdk.internal.keycreator.DynamicQueryStreamKeyCreator

class SubChannelKeyCreator constructor(
    private val channelId: String,
    private val isDeleted: Boolean
) : DynamicQueryStreamKeyCreator {


    /**
     * This is rebuilt on every read. For channel c1 that is not deleted, it yields '
     * sub_channel.isDeleted = 0 and channelPublicId = "c1" '.
     */
    override val filterQuery: String
        get() = getConditionStatement()

    private fun getConditionStatement(): String {
        // double quotes inside the id are doubled so the value stays one SQL string literal
        return "${if (isDeleted) " sub_channel.isDeleted = 1" else " sub_channel.isDeleted = 0"} and channelPublicId = \"${channelId.replace("\"", "\"\"")}\" "
    }

    override fun toMap(): Map<String, Any> {
        return mapOf(
            "channelPublicId" to channelId,
            "isDeleted" to isDeleted.toString()
        )
    }


}
