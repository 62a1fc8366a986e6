/*
 * Holds one community category's data, exposes it through getter methods, and reports its id and
 * update time to ReactorObject. writeToParcel and CREATOR.createFromParcel must stay in step: both
 * handle the fields in the same order, with an int flag before the optional avatar and the deleted
 * flag stored as an int.
 */
package com.elvivik.socialcloud.sdk.model.social.category

import android.os.Parcel
import android.os.Parcelable
import com.elvivik.socialcloud.sdk.core.JsonObjectParceler
import com.elvivik.socialcloud.sdk.model.core.file.AmityImage
import com.syvavia.ekosdk.ReactorObject
import com.google.gson.JsonObject
import org.joda.time.DateTime

data class AmityCommunityCategory(
        private val categoryId: String,
        private val name: String,
        internal var avatarFileId: String?,
        internal var avatar: AmityImage?,
        private val metadata: JsonObject?,
        private val isDeleted: Boolean,
        private val createdAt: DateTime,
        private val updatedAt: DateTime) : Parcelable, ReactorObject {

    fun getCategoryId(): String = categoryId

    fun getName(): String = name

    fun getAvatar(): AmityImage? = avatar

    fun getMetadata(): JsonObject? = metadata

    fun isDeleted(): Boolean = isDeleted

    fun getCreatedAt(): DateTime = createdAt

    fun getUpdatedAt(): DateTime = updatedAt

    /**
     * These two ReactorObject overrides return the same values as getUpdatedAt and getCategoryId.
     */
    override fun updatedAt(): DateTime = updatedAt

    override fun uniqueId(): String = categoryId

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(categoryId)
            writeString(name)
            writeString(avatarFileId)
            // The 0/1 marker tells createFromParcel whether an AmityImage follows, so it only
            // calls AmityImage.CREATOR when the marker is nonzero.
            if (avatar == null) {
                writeInt(0)
            } else {
                writeInt(1)
                avatar?.writeToParcel(parcel, flags)
            }
            JsonObjectParceler.write(metadata, parcel, flags)
            writeInt(if (isDeleted) 1 else 0)
            writeSerializable(createdAt)
            writeSerializable(updatedAt)
        }
    }

    companion object CREATOR : Parcelable.Creator<AmityCommunityCategory> {
        override fun createFromParcel(parcel: Parcel): AmityCommunityCategory{
            // Values are read in exactly the order writeToParcel wrote them. The first two strings
            // are asserted non-null, so a parcel lacking them throws. Any nonzero deleted int
            // reads as true.
            return AmityCommunityCategory(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else AmityImage.CREATOR.createFromParcel(parcel),
                    JsonObjectParceler.create(parcel),
                    parcel.readInt() != 0,
                    parcel.readSerializable() as DateTime,
                    parcel.readSerializable() as DateTime)
        }

        override fun newArray(size: Int): Array<AmityCommunityCategory?> = arrayOfNulls(size)
    }
}
