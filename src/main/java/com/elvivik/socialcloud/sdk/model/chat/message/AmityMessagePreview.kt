/*
 * Holds a chat message preview (its typed payload, channel and sub-channel identity, author and
 * timestamps) and makes it Parcelable. writeToParcel writes the fields in a fixed sequence, and
 * Creator.createFromParcel reads them back in exactly that sequence, so the two must change
 * together. The internal, mutable user is written only when present, behind an int flag. rawData
 * goes through JsonObjectParceler instead of a plain Parcel call.
 */
package com.elvivik.socialcloud.sdk.model.chat.message

import android.os.Parcel
import android.os.Parcelable
import com.elvivik.socialcloud.sdk.core.JsonObjectParceler
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.google.gson.JsonObject
import org.joda.time.DateTime

data class AmityMessagePreview internal constructor(
    val messagePreviewId: String,
    val dataType: AmityMessage.DataType,
    val data: AmityMessage.Data,
    internal val rawData: JsonObject?,
    val channelId: String,
    val subChannelId: String,
    val subChannelName: String,
    val userId: String,
    internal var user: AmityUser? = null,
    val isDeleted: Boolean,
    val segment: Int,
    val createdAt: DateTime,
    val updatedAt: DateTime
) : Parcelable {

    /**
     * Gives outside callers read access to user, whose property is internal.
     */
    fun getUser(): AmityUser? {
        return user
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messagePreviewId)
        parcel.writeString(dataType.name)
        parcel.writeParcelable(data, flags)

        // with() brings JsonObjectParceler's write extension into scope for the nullable rawData;
        // Creator reads it back through JsonObjectParceler.create at this same position.
        with(JsonObjectParceler) { rawData.write(parcel, flags) }

        parcel.writeString(channelId)
        parcel.writeString(subChannelId)
        parcel.writeString(subChannelName)
        parcel.writeString(userId)
        // presence flag precedes the user payload
        parcel.writeInt(if (user == null) 0 else 1)
        // The user payload follows only when the flag is 1, so a null user costs just the flag.
        user?.writeToParcel(parcel, flags)
        // The Boolean is stored as an int; reading treats any nonzero value as true.
        parcel.writeInt(if (isDeleted) 1 else 0)
        parcel.writeInt(segment)
        // DateTime goes through Java serialization, so Creator must cast readSerializable back to
        // DateTime.
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(updatedAt)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<AmityMessagePreview> {
        override fun createFromParcel(parcel: Parcel): AmityMessagePreview {
            // Reads in writeToParcel's order; each !! throws if a null string or data was written,
            // and valueOf throws on an unknown DataType name.
            return AmityMessagePreview(
                messagePreviewId = parcel.readString()!!,
                dataType = AmityMessage.DataType.valueOf(parcel.readString()!!),

                data = parcel.readParcelable<AmityMessage.Data>(AmityMessagePreview::class.java.classLoader)!!,
                rawData = JsonObjectParceler.create(parcel),
                channelId = parcel.readString()!!,
                subChannelId = parcel.readString()!!,
                subChannelName = parcel.readString()!!,
                userId = parcel.readString()!!,
                user = if (parcel.readInt() == 0) null else AmityUser.CREATOR.createFromParcel(parcel),
                isDeleted = parcel.readInt() != 0,
                segment = parcel.readInt(),
                createdAt = parcel.readSerializable() as DateTime,
                updatedAt = parcel.readSerializable() as DateTime
            )
        }

        override fun newArray(size: Int): Array<AmityMessagePreview?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<AmityMessagePreview> = Creator()
    }
}
