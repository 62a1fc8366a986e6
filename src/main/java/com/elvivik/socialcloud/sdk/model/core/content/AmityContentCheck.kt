/*
 * Describes which content each feed accepts. Each FeedType pairs a feed kind with optional text
 * and video rules, and the accessors return the rule for posts, messages or stories.
 */
package com.elvivik.socialcloud.sdk.model.core.content

import android.os.Parcelable
import com.elvivik.socialcloud.sdk.model.core.file.AmityVideoResolution
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from the constructor properties, including the private
 * feedTypes list.
 */
@Parcelize
data class AmityContentCheck(
        private val feedTypes: List<FeedType> = listOf()
): Parcelable {

    /**
     * Takes the first POST entry, so a later duplicate is ignored; returns null when none exists.
     */
    fun post(): FeedType? {
        return feedTypes.firstOrNull { it.feedType == AmityContentFeedType.POST }
    }

    fun message(): FeedType? {
        return feedTypes.firstOrNull { it.feedType == AmityContentFeedType.MESSAGE }
    }

    fun story(): FeedType? {
        return feedTypes.firstOrNull { it.feedType == AmityContentFeedType.STORY }
    }

    @Parcelize
    data class FeedType(
            val feedType: AmityContentFeedType,
            val text: Content.TEXT? = null,
            val video: Content.VIDEO? = null
    ) : Parcelable {

        sealed class Content : Parcelable {

            /**
             * Each resolution and duration bound may be null on its own, apart from the allowed
             * flag.
             */
            @Parcelize
            data class VIDEO(
                    val allowed: Boolean,
                    val minResolution: AmityVideoResolution?,
                    val maxResolution: AmityVideoResolution?,
                    val minDurationSeconds: Int?,
                    val maxDurationSeconds: Int?
            ) : Parcelable, Content()

            @Parcelize
            data class TEXT(
                    val allowed: Boolean
            ): Parcelable, Content()
        }
    }
}
