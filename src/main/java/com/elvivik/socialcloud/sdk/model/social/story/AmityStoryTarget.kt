/*
 * Models a story ring owner that is both Parcelable and a ReactorObject. COMMUNITY keeps the
 * server's expiry times beside the ones recorded on the device, and highestSeen merges the seen
 * values. UNKNOWN is a placeholder with an empty id and the epoch as its update time.
 * generateUniqueId builds the local key.
 */
package com.elvivik.socialcloud.sdk.model.social.story

import android.os.Parcelable
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.syvavia.ekosdk.ReactorObject
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

/**
 * The owner of a ring of stories, with the expiry of its newest story and of the newest one the
 * user has seen. Only communities own stories.
 */
sealed class AmityStoryTarget : Parcelable, ReactorObject {

    /**
     * The later of the seen expiry the server knows and the one recorded on this device.
     */
    internal abstract val highestSeen: DateTime?

    @Parcelize
    class COMMUNITY(
        val targetId: String,
        val lastStoryExpiresAt: DateTime?,
        val lastStorySeenExpiresAt: DateTime?,
        val hasUnseen: Boolean,
        internal val id: String,
        internal val localSortingDate: DateTime?,
        internal val localLastStoryExpiresAt: DateTime?,
        internal val localLastStorySeenExpiresAt: DateTime?,
        internal val updatedAt: DateTime?
    ) : AmityStoryTarget() {

        // Not written to the parcel, so it is null on any copy rebuilt from a Parcel until it is
        // set again.
        @IgnoredOnParcel
        internal var community: AmityCommunity? = null

        fun getCommunity(): AmityCommunity? = community

        // Nulls are dropped before the max is taken. With server 10:00 and local 10:05 the result
        // is 10:05, with only one value that value is used, and with neither it is null.
        override val highestSeen: DateTime?
            get() = listOfNotNull(lastStorySeenExpiresAt, localLastStorySeenExpiresAt).maxOrNull()

        override fun uniqueId(): String = id

        // A missing update time counts as the epoch, so any dated version counts as newer.
        override fun updatedAt(): DateTime = updatedAt ?: DateTime(0)
    }

    @Parcelize
    object UNKNOWN : AmityStoryTarget() {
        override val highestSeen: DateTime?
            get() = null

        override fun uniqueId(): String = ""

        /**
         * Always the epoch, so any dated COMMUNITY counts as newer than this placeholder.
         */
        override fun updatedAt(): DateTime = DateTime(0)
    }

    companion object {
        /**
         * The local key of a target: its type and id joined, e.g. "community/c1".
         */
        fun generateUniqueId(targetType: String, targetId: String): String = "$targetType/$targetId"
    }
}
