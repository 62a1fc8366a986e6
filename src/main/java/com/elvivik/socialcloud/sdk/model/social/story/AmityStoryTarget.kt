package com.elvivik.socialcloud.sdk.model.social.story

import android.os.Parcelable
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

/**
 * The owner of a ring of stories, with the expiry of its newest story and of the newest one the
 * user has seen. Only communities own stories.
 */
sealed class AmityStoryTarget : Parcelable {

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

        @IgnoredOnParcel
        internal var community: AmityCommunity? = null

        fun getCommunity(): AmityCommunity? = community
    }

    @Parcelize
    object UNKNOWN : AmityStoryTarget()

    companion object {
        /**
         * The local key of a target: its type and id joined, e.g. "community/c1".
         */
        fun generateUniqueId(targetType: String, targetId: String): String = "$targetType/$targetId"
    }
}
