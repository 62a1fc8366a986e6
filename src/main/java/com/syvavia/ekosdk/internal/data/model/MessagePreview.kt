/*
 * Immutable data holder for a message preview. It overrides hashCode and toString, but equals is
 * left to the data class.
 */
package com.syvavia.ekosdk.internal.data.model

import com.google.gson.JsonObject

import org.joda.time.DateTime

data class MessagePreview(

    val messagePreviewId: String,
    val dataType: String,
    val data: JsonObject?,
    val channelId: String,
    val subChannelId: String,
    val creatorId: String,
    val isDeleted: Boolean,
    val segment: Int,
    val createdAt: DateTime,
    val updatedAt: DateTime
){

    /**
     * The hash starts from messagePreviewId, and each later field is folded in as 31 * result +
     * its hash, so the field order changes the value. A null data adds 0, and isDeleted adds 1 or
     * 0.
     */
    override fun hashCode(): Int {
        var result = messagePreviewId.hashCode()
        result = 31 * result + dataType.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + channelId.hashCode()
        result = 31 * result + subChannelId.hashCode()
        result = 31 * result + creatorId.hashCode()
        result = 31 * result + (if (isDeleted) 1 else 0)
        result = 31 * result + segment.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        return result
    }

    /**
     * The whole data JSON is written out, so a large payload gives a long string.
     */
    override fun toString(): String {
        return "MessagePreview(messagePreviewId=$messagePreviewId, dataType=$dataType, data=$data, channelId=$channelId, subChannelId=$subChannelId, creatorId=$creatorId, isDeleted=$isDeleted, segment=$segment, createdAt=$createdAt, updatedAt=$updatedAt)"
    }


}
