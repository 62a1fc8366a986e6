/*
 * Pairs a channel id with its members' presence records, answers whether any other member is
 * online, and round-trips through an Android Parcel. writeToParcel emits the channel id, the
 * member count, then each member's own parcel form, and createFromParcel must read back in exactly
 * that order.
 */
package com.elvivik.socialcloud.sdk.model.core.presence

import android.os.Parcel
import android.os.Parcelable

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient

data class AmityChannelPresence(
    val channelId: String,
    val userPresences: List<AmityUserPresence>,
) : Parcelable {
    // The current user does not count as an online member
    fun isAnyMemberOnline(): Boolean {
        return userPresences.any { presence -> presence.isOnline() && presence.userId != AmityCoreClient.getUserId() }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(channelId)
        // The count goes ahead of the entries so the reader knows how many user records follow.
        out.writeInt(userPresences.size)
        userPresences.forEach { presence -> presence.writeToParcel(out, flags) }
    }

    companion object CREATOR : Parcelable.Creator<AmityChannelPresence> {
        override fun createFromParcel(parcel: Parcel): AmityChannelPresence {
            val channelId = parcel.readString()!!
            // The count read first sizes the list, e.g. a count of 3 reads the next three user
            // records in turn.
            val userPresences = List(parcel.readInt()) { AmityUserPresence.CREATOR.createFromParcel(parcel) }
            return AmityChannelPresence(channelId, userPresences)
        }

        override fun newArray(size: Int): Array<AmityChannelPresence?> {
            return arrayOfNulls(size)
        }
    }
}
