package com.syvavia.ekosdk.internal.entity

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
    var deleted: Boolean = false
    var thumbnailFileId: String? = null
    var userId: String? = null
    var watcherData: JsonObject? = null
    var broadcasterData: JsonObject? = null
    var recordings: JsonArray? = null
    var status: String? = null
    var reconnecting: Boolean = false
    var resolution: String? = null

    override fun getId(): String {
        return streamId
    }
}
