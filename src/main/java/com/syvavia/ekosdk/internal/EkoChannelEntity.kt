/*
 * Stores one channel as cached, with its ids, names, counts, state flags and tags. getId returns
 * channelId, so EkoObject's equality and hashing key on channelId and updatedAt. The class is
 * open, and its tags property satisfies TaggedEkoObject.
 */
package com.syvavia.ekosdk.internal

import com.elvivik.socialcloud.sdk.model.core.tag.AmityTags
import com.google.gson.JsonObject
import com.syvavia.ekosdk.EkoObject
import com.syvavia.ekosdk.TaggedEkoObject
import org.joda.time.DateTime

/**
 * Cached row of the `channel` table.
 */
open class EkoChannelEntity : EkoObject(), TaggedEkoObject {

    /**
     * Starts empty; rows whose channelId was never set share the empty id and differ only by
     * updatedAt.
     */
    var channelId: String = ""
    var internalChannelId: String = ""
    var channelType: String = ""
    var displayName: String = ""
    var avatarFileId: String? = null
    var metadata: JsonObject? = null
    override var tags: AmityTags = AmityTags()
    var memberCount: Int = 0
    var moderatorMemberCount: Int = 0
    var messageCount: Int = 0
    var isRateLimited: Boolean = false
    var isMuted: Boolean = false
    var isDeleted: Boolean = false
    /**
     * Stays null until a time is assigned, unlike the non-null times in the base class.
     */
    var lastActivity: DateTime? = null
    var path: String = ""
    var channelMarkerHash: Int = 0
    var messagePreviewId: String? = null
    var isPublic: Boolean = false

    override fun getId(): String = channelId
}
