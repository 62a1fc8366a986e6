package com.syvavia.ekosdk.internal.entity

import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.elvivik.socialcloud.sdk.model.video.stream.AmityStream
import com.syvavia.ekosdk.EkoObject
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.amity.types.ObjectId

/**
 * Local cache record of one video stream (table "ekostream").
 */
class EkoStreamEntity : EkoObject() {

    var streamId: String = ObjectId.get().toHexString()
    var title: String? = null
    var description: String? = null
    var metadata: JsonObject? = null
    var isDeleted: Boolean = false
    var thumbnailFileId: String? = null
    var userId: String? = null
    var watcherData: JsonObject? = null
    var broadcasterData: JsonObject? = null
    var recordings: JsonArray? = null
    var status: String? = null
    var reconnecting: Boolean = false
    var resolution: String? = null

    /**
     * Filled by the stream composer, not stored.
     */
    var thumbnailImage: AmityImage? = null

    var user: AmityUser? = null

    val streamStatus: AmityStream.Status
        get() = AmityStream.Status.enumOf(status)

    override fun getId(): String {
        return streamId
    }
}
