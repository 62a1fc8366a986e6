/*
 * A sub-channel snapshot that can be passed between Android components as a Parcel and is
 * identified for ReactorObject by its sub-channel id and update time. Public getters return the
 * public channel and creator ids, while the internal ids are kept for parcelling, equality and the
 * deprecated reading calls. writeToParcel and createFromParcel must keep the same field order, and
 * nullable nested objects are guarded by a 1/0 presence int. The internal vars for creator,
 * preview, unread count and mention flags can change after construction, and they count toward
 * equality and hashing.
 */
package com.elvivik.socialcloud.sdk.model.chat.subchannel

import android.os.Parcel
import android.os.Parcelable
import com.elvivik.socialcloud.sdk.api.core.events.AmityTopicSubscription
import com.elvivik.socialcloud.sdk.chat.domain.marker.channel.CheckMarkerServiceSupportedUseCase
import com.elvivik.socialcloud.sdk.core.CoreClient
import com.elvivik.socialcloud.sdk.model.chat.channel.AmityChannel
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessagePreview
import com.elvivik.socialcloud.sdk.model.core.events.AmityTopic
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.ReactorObject
import io.reactivex.rxjava3.core.Completable
import org.joda.time.DateTime

/**
 * Each channel and creator has two ids: channelId and creatorId are internal, and channelPublicId
 * and creatorPublicId are what callers see through the getters.
 */
data class AmitySubChannel(
    private val subChannelId: String,
    private val channelId: String,
    private val channelType: AmityChannel.Type?,
    private val channelPublicId: String,
    private val displayName: String,
    private val messageCount: Int,
    private val isDeleted: Boolean,
    private val latestMessageId: String,
    private val lastActivity: DateTime,
    private val creatorId: String,
    private val creatorPublicId: String,
    internal var creator: AmityUser?,
    private val editedAt: DateTime,
    private val createdAt: DateTime,
    private val updatedAt: DateTime,
    internal val path: String,
    private val messagePreviewId: String? = null,
    internal var messagePreview: AmityMessagePreview? = null,
    internal var unreadCount: Int = 0,
    internal var hasMentioned: Boolean = false,
    internal var isMentioned: Boolean = false,
) : Parcelable, ReactorObject {

    fun getCreator(): AmityUser? = creator
    fun getMessagePreview(): AmityMessagePreview? = messagePreview

    fun getUnreadCount(): Int = unreadCount
    fun isMentioned(): Boolean = isMentioned

    fun getSubChannelId(): String = subChannelId
    /**
     * Returns the public id, not the internal channelId used by startReading and stopReading.
     */
    fun getChannelId(): String = channelPublicId
    fun getDisplayName(): String = displayName
    fun getMessageCount(): Int = messageCount
    fun isDeleted(): Boolean = isDeleted
    fun getLatestMessageId(): String = latestMessageId
    fun getLastActivity(): DateTime = lastActivity
    /**
     * Returns creatorPublicId rather than creatorId.
     */
    fun getCreatorId(): String = creatorPublicId
    fun getEditedAt(): DateTime = editedAt

    @Deprecated(
        "Use isMentioned() instead",
        ReplaceWith("isMentioned")
    )
    fun hasMentioned(): Boolean = hasMentioned

    fun getCreatedAt(): DateTime = createdAt
    fun getUpdatedAt(): DateTime = updatedAt

    /**
     * Returns the same value as getUpdatedAt; this one is the ReactorObject form.
     */
    override fun updatedAt(): DateTime = updatedAt

    /**
     * Identity rests only on subChannelId, so two snapshots of one sub-channel share a uniqueId
     * even when equals says they differ.
     */
    override fun uniqueId(): String = subChannelId

    override fun describeContents() = 0

    /**
     * The order of writes here is the contract for createFromParcel; adding, removing or
     * reordering one field shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(subChannelId)
        writeString(channelId)
        // A null type is written as a single 0; otherwise 1 is followed by the enum name, which is
        // read back with valueOf.
        channelType?.let {
            writeInt(1)
            writeString(it.name)
        } ?: writeInt(0)
        writeString(channelPublicId)
        writeString(displayName)
        writeInt(messageCount)
        writeInt(if (isDeleted) 1 else 0)
        writeString(latestMessageId)
        // DateTime values go through Java serialization, and createFromParcel casts them back.
        writeSerializable(lastActivity)
        writeString(creatorId)
        writeString(creatorPublicId)
        // The creator is written by AmityUser's own writeToParcel after a 1 flag, and
        // AmityUser.CREATOR reads it back.
        creator?.let {
            writeInt(1)
            it.writeToParcel(this, flags)
        } ?: writeInt(0)
        writeSerializable(editedAt)
        writeSerializable(createdAt)
        writeSerializable(updatedAt)
        writeString(path)
        // Written without a flag, because writeString accepts null and the matching readString()
        // is not forced non-null.
        writeString(messagePreviewId)
        messagePreview?.let {
            writeInt(1)
            it.writeToParcel(this, flags)
        } ?: writeInt(0)
        writeInt(unreadCount)
        // Both mention flags are kept, and the deprecated one is still stored.
        writeInt(if (hasMentioned) 1 else 0)
        writeInt(if (isMentioned) 1 else 0)
    }

    fun subscription(): AmityTopicSubscription {
        // Wraps this sub-channel in a SUB_CHANNEL topic for event subscription.
        return AmityTopicSubscription(AmityTopic.SUB_CHANNEL(this))
    }

    @Deprecated("Use SubChannelRepository.startMessageReceiptSync instead")
    fun startReading(): Completable {
        // Passes the internal channelId, not the public id that getChannelId returns.
        return CoreClient.startReading(subChannelId, channelId)
    }

    @Deprecated("Use SubChannelRepository.stopMessageReceiptSync instead")
    fun stopReading(): Completable {
        return CoreClient.stopReading(subChannelId, channelId)
    }

    fun isUnreadCountSupport(): Boolean {
        // Forwards channelType, which may be null, to the marker-support check.
        return CheckMarkerServiceSupportedUseCase().execute(channelType)
    }

    fun getMessagePreviewId(): String? = messagePreviewId

    /**
     * Compares all twenty-one constructor fields, including the mutable vars. For example, setting
     * unreadCount from 0 to 3 makes a copy unequal to the original.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AmitySubChannel) return false

        if (subChannelId != other.subChannelId) return false
        if (channelId != other.channelId) return false
        if (channelType != other.channelType) return false
        if (channelPublicId != other.channelPublicId) return false
        if (displayName != other.displayName) return false
        if (messageCount != other.messageCount) return false
        if (isDeleted != other.isDeleted) return false
        if (latestMessageId != other.latestMessageId) return false
        if (lastActivity != other.lastActivity) return false
        if (creatorId != other.creatorId) return false
        if (creatorPublicId != other.creatorPublicId) return false
        if (creator != other.creator) return false
        if (editedAt != other.editedAt) return false
        if (createdAt != other.createdAt) return false
        if (updatedAt != other.updatedAt) return false
        if (path != other.path) return false
        if (messagePreviewId != other.messagePreviewId) return false
        if (messagePreview != other.messagePreview) return false
        if (unreadCount != other.unreadCount) return false
        if (hasMentioned != other.hasMentioned) return false
        if (isMentioned != other.isMentioned) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier fold: nullable fields add 0 when null and booleans add 1 or
        // 0. Because the mutable vars are included, the hash changes when they change.
        var result = subChannelId.hashCode()
        result = 31 * result + channelId.hashCode()
        result = 31 * result + (channelType?.hashCode() ?: 0)
        result = 31 * result + channelPublicId.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + messageCount
        result = 31 * result + (if (isDeleted) 1 else 0)
        result = 31 * result + latestMessageId.hashCode()
        result = 31 * result + lastActivity.hashCode()
        result = 31 * result + creatorId.hashCode()
        result = 31 * result + creatorPublicId.hashCode()
        result = 31 * result + (creator?.hashCode() ?: 0)
        result = 31 * result + editedAt.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + (messagePreviewId?.hashCode() ?: 0)
        result = 31 * result + (messagePreview?.hashCode() ?: 0)
        result = 31 * result + unreadCount
        result = 31 * result + (if (hasMentioned) 1 else 0)
        result = 31 * result + (if (isMentioned) 1 else 0)
        return result
    }

    /**
     * Lists every field, including the internal ids and the path.
     */
    override fun toString(): String {
        return "AmitySubChannel(subChannelId=$subChannelId, channelId=$channelId, channelType=$channelType, " +
                "channelPublicId=$channelPublicId, displayName=$displayName, messageCount=$messageCount, " +
                "isDeleted=$isDeleted, latestMessageId=$latestMessageId, lastActivity=$lastActivity, " +
                "creatorId=$creatorId, creatorPublicId=$creatorPublicId, creator=$creator, " +
                "editedAt=$editedAt, createdAt=$createdAt, updatedAt=$updatedAt, path=$path, " +
                "messagePreviewId=$messagePreviewId, messagePreview=$messagePreview, " +
                "unreadCount=$unreadCount, hasMentioned=$hasMentioned, isMentioned=$isMentioned)"
    }

    companion object CREATOR : Parcelable.Creator<AmitySubChannel> {
        /**
         * The reads mirror writeToParcel step by step; a null read into a non-null String field
         * fails at the !! with an exception.
         */
        override fun createFromParcel(parcel: Parcel): AmitySubChannel = parcel.run {
            AmitySubChannel(
                subChannelId = readString()!!,
                channelId = readString()!!,
                channelType = if (readInt() == 0) null else AmityChannel.Type.valueOf(readString()!!),
                channelPublicId = readString()!!,
                displayName = readString()!!,
                messageCount = readInt(),
                isDeleted = readInt() != 0,
                latestMessageId = readString()!!,
                lastActivity = readSerializable() as DateTime,
                creatorId = readString()!!,
                creatorPublicId = readString()!!,
                creator = if (readInt() != 0) AmityUser.CREATOR.createFromParcel(this) else null,
                editedAt = readSerializable() as DateTime,
                createdAt = readSerializable() as DateTime,
                updatedAt = readSerializable() as DateTime,
                path = readString()!!,
                messagePreviewId = readString(),
                messagePreview = if (readInt() != 0) AmityMessagePreview.CREATOR.createFromParcel(
                    this
                ) else null,
                unreadCount = readInt(),
                hasMentioned = readInt() != 0,
                isMentioned = readInt() != 0,
            )
        }

        /**
         * Gives an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<AmitySubChannel?> = arrayOfNulls(size)
    }
}
