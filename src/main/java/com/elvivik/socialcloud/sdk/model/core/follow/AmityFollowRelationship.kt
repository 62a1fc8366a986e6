package com.elvivik.socialcloud.sdk.model.core.follow

import android.os.Parcel
import android.os.Parcelable
import com.elvivik.socialcloud.sdk.model.core.user.AmityUser
import com.syvavia.ekosdk.ReactorObject
import org.joda.time.DateTime

/**
 * This class represents a follow relationship between the user and another user.
 */
data class AmityFollowRelationship(

    private val id: String,

    /**
     * Timestamp marking when the follow information was updated.
     */
    private val updatedAt: DateTime,

    /**
     * The source user associated with the follow relationship
     */
    val sourceUser: AmityUser? = null,

    /**
     * The target user associated with the follow relationship
     */
    val targetUser: AmityUser? = null,

    /**
     * The follow status of the relationship represented as an [AmityFollowStatus] value.
     */
    val status: AmityFollowStatus = AmityFollowStatus.NONE


) : ReactorObject, Parcelable {

    /** @suppress */
    override fun updatedAt(): DateTime = updatedAt

    /** @suppress */
    override fun uniqueId(): String = id

    companion object CREATOR : Parcelable.Creator<AmityFollowRelationship> {
        /**
         * Reads in the same order writeToParcel writes; an id or status written as null makes the
         * !! throw.
         */
        override fun createFromParcel(parcel: Parcel): AmityFollowRelationship =
            AmityFollowRelationship(
                id = parcel.readString()!!,
                updatedAt = parcel.readSerializable() as DateTime,
                sourceUser = if (parcel.readInt() == 0) null else AmityUser.CREATOR.createFromParcel(
                    parcel
                ),
                targetUser = if (parcel.readInt() == 0) null else AmityUser.CREATOR.createFromParcel(
                    parcel
                ),
                status = AmityFollowStatus.valueOf(parcel.readString()!!)
            )

        override fun newArray(size: Int): Array<AmityFollowRelationship?> = arrayOfNulls(size)
    }

    /** @suppress */
    override fun describeContents(): Int = 0

    /** @suppress */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Field order here must match createFromParcel exactly: id, updatedAt, source flag and
        // user, target flag and user, status.
        parcel.writeString(uniqueId())
        parcel.writeSerializable(updatedAt())
        // A 0 or 1 marker precedes each optional user so the reader knows whether a user body
        // follows; without it the reader would misalign on null.
        if (sourceUser == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            sourceUser.writeToParcel(parcel, flags)
        }
        if (targetUser == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            targetUser.writeToParcel(parcel, flags)
        }
        // Status is written by enum name, not apiKey, because the reader uses valueOf, which
        // matches names such as "ACCEPTED".
        parcel.writeString(status.name)
    }

}
