/*
 * Stores one sub channel as cached, keyed by subChannelId, with its parent channel ids, message
 * count, creator and marker hashes.
 */
package com.syvavia.ekosdk.internal

import com.syvavia.ekosdk.EkoObject
import org.joda.time.DateTime

/**
 * Cached row of the `sub_channel` table.
 */
class SubChannelEntity : EkoObject() {

    var subChannelId: String = ""
    var channelId: String = ""
    var channelPublicId: String = ""
    var networkId: String = ""
    var channelType: String = ""
    var name: String = ""
    var messageCount: Int = 0
    var isDeleted: Boolean = false
    var latestMessageId: String = ""
    /**
     * lastActivity and editedAt are non-null and default to construction time, so a row that never
     * gets them set reports when it was built.
     */
    var lastActivity: DateTime = DateTime.now()
    var creatorId: String = ""
    var creatorPublicId: String = ""
    var path: String = ""
    var editedAt: DateTime = DateTime.now()
    var subChannelMarkerHash: Int = 0
    var userSubChannelMarkerHash: Int = 0
    var messagePreviewId: String? = null

    override fun getId(): String = subChannelId
}
