package com.elvivik.socialcloud.sdk.model.core.follow

import android.os.Parcel
import android.os.Parcelable

/**
 * This class represents follow information about a user.
 *
 * @property [status] The follow status represented as an [AmityFollowStatus] value.
 * @property [followingCount] The total number of users that the user is following.
 * @property [followerCount] The total number of users that are following the user.
 */
data class AmityUserFollowInfo(
    val status: AmityFollowStatus = AmityFollowStatus.NONE,
    val followingCount: Int = 0,
    val followerCount: Int = 0
) : Parcelable {

    /**
     * Reads status by enum name, then followingCount, then followerCount; valueOf throws on an
     * unknown name and the !! throws if the name is null.
     */
    companion object CREATOR : Parcelable.Creator<AmityUserFollowInfo> {
        override fun createFromParcel(parcel: Parcel): AmityUserFollowInfo =
            AmityUserFollowInfo(
                status = AmityFollowStatus.valueOf(parcel.readString()!!),
                followingCount = parcel.readInt(),
                followerCount = parcel.readInt()
            )

        override fun newArray(size: Int): Array<AmityUserFollowInfo?> = arrayOfNulls(size)
    }

    /** @suppress */
    override fun describeContents(): Int = 0

    /** @suppress */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The two counts are both Int, so swapping their order on either side would exchange
        // followers and following without any error.
        with(parcel) {
            writeString(status.name)
            writeInt(followingCount)
            writeInt(followerCount)
        }
    }

}
