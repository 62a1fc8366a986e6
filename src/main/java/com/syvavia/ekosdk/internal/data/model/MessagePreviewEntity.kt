/*
 * Holds a message preview for one sub-channel: typed payload, sub-channel name and update time,
 * creator, deletion flag and segment. Equality and hashing cover every constructor field plus the
 * inherited createdAt and updatedAt.
 */
package com.syvavia.ekosdk.internal.data.model

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey
import com.syvavia.ekosdk.EkoObject
import com.google.common.base.Objects
import com.google.gson.JsonObject
import org.joda.time.DateTime

data class MessagePreviewEntity(
    @PrimaryKey
    @ColumnInfo(index = true)
    val messagePreviewId: String,

    val dataType: String,

    val data: JsonObject?,

    val channelId: String,

    val subChannelId: String,

    var subChannelName: String? = null,

    var subChannelUpdatedAt: DateTime? = null,

    val creatorId: String,

    val isDeleted: Boolean,

    val segment: Int
) : EkoObject() {

    /**
     * Reports subChannelId, not the primary key messagePreviewId, as this object's id.
     */
    override fun getId() = subChannelId

    /**
     * A null or foreign-typed argument gives false: the safe cast yields null, so comparing
     * against the non-null messagePreviewId fails.
     */
    override fun equals(other: Any?): Boolean {
        return other?.let { (it as? MessagePreviewEntity?).let { data ->
            other === this ||
                messagePreviewId == data?.messagePreviewId &&
                dataType == data.dataType &&
                this.data == data.data &&
                channelId == data.channelId &&
                subChannelId == data.subChannelId &&
                subChannelName == data.subChannelName &&
                subChannelUpdatedAt == data.subChannelUpdatedAt &&
                creatorId == data.creatorId &&
                isDeleted == data.isDeleted &&
                segment == data.segment &&
                createdAt == data.createdAt &&
                updatedAt == data.updatedAt
        } } ?: false
    }

    /**
     * Hashes exactly the fields equals compares, keeping equal instances' hashes equal.
     */
    override fun hashCode(): Int {
        return Objects.hashCode(messagePreviewId, dataType, data, channelId, subChannelId, subChannelName,
            subChannelUpdatedAt, creatorId, isDeleted, segment, createdAt, updatedAt)
    }
}
