/*
 * Holds one user's last heartbeat and treats the user as online while that heartbeat plus
 * PresenceConfig.ONLINE_THRESHOLD seconds is still in the future.
 */
package com.elvivik.socialcloud.sdk.model.core.presence

import android.os.Parcel
import android.os.Parcelable

import com.elvivik.socialcloud.sdk.core.presence.PresenceConfig

import org.joda.time.DateTime

data class AmityUserPresence(val userId: String, val lastHeartbeat: DateTime?) : Parcelable {
    fun isOnline(): Boolean {
        // A null heartbeat yields a null expiry, so the user counts as offline; otherwise, with a
        // 60-second threshold, a heartbeat at 10:00:00 stays online until 10:01:00.
        val expiresAt = lastHeartbeat?.plusSeconds(PresenceConfig.ONLINE_THRESHOLD)
        return expiresAt != null && expiresAt.isAfterNow
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        // A null heartbeat is written as null too, and it reads back as null.
        out.writeSerializable(lastHeartbeat)
    }

    companion object CREATOR : Parcelable.Creator<AmityUserPresence> {
        override fun createFromParcel(parcel: Parcel): AmityUserPresence {
            return AmityUserPresence(
                parcel.readString()!!,
                parcel.readSerializable() as DateTime?
            )
        }

        override fun newArray(size: Int): Array<AmityUserPresence?> {
            return arrayOfNulls(size)
        }
    }
}
