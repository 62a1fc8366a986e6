package com.elvivik.socialcloud.sdk.model.core.follow

import android.os.Parcel
import android.os.Parcelable

/**
 * This class contains information about the follow status information for the current user.
 *
 * @property [followerCount] The total number of followers the current user has.
 * @property [followingCount] The total number of users the current user is following.
 * @property [pendingRequestCount] The total number of pending follow requests.
 */
data class AmityMyFollowInfo(
    val followerCount: Int = 0,
    val followingCount: Int = 0,
    val pendingRequestCount: Int = 0
) : Parcelable {

    /**
     * Fields are read as three ints in the write order: followerCount, followingCount,
     * pendingRequestCount. Changing the order on one side only swaps counts silently, since all
     * are Int.
     */
    companion object CREATOR : Parcelable.Creator<AmityMyFollowInfo> {
        override fun createFromParcel(parcel: Parcel): AmityMyFollowInfo =
            AmityMyFollowInfo(
                followerCount = parcel.readInt(),
                followingCount = parcel.readInt(),
                pendingRequestCount = parcel.readInt()
            )

        override fun newArray(size: Int): Array<AmityMyFollowInfo?> = arrayOfNulls(size)
    }

    /** @suppress */
    override fun describeContents(): Int = 0

    /** @suppress */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Keep this order in step with createFromParcel; for example writing 5, 3, 1 reads back as
        // followerCount 5, followingCount 3, pendingRequestCount 1.
        with(parcel) {
            writeInt(followerCount)
            writeInt(followingCount)
            writeInt(pendingRequestCount)
        }
    }

}
