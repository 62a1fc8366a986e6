/*
 * Maps the feedId and entityId JSON keys to sub-channel and channel ids, alongside the last
 * segment and a deletion flag.
 */
package com.syvavia.ekosdk.internal.api.dto

import com.google.gson.annotations.SerializedName

data class SubChannelMarkerDto(
        @SerializedName("feedId")
        val subChannelId: String,
        @SerializedName("entityId")
        val channelId: String,
        @SerializedName("lastSegment")
        val lastSegment: Int,
        @SerializedName("isDeleted")
        val isDeleted: Boolean
) : EkoObjectDto() {

}
