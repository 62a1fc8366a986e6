/*
 * Stores an AmityFollowStatusFilter in Room as its apiKey string. Reading passes the possibly null
 * column straight to enumOf, which decides the result for null or unknown keys.
 */
package com.syvavia.ekosdk.internal.data.converter

import androidx.room.TypeConverter
import com.elvivik.socialcloud.sdk.model.core.follow.AmityFollowStatusFilter

class FollowStatusFilterConverter {
    @TypeConverter
    fun stringToAmityFollowStatusQuery(statusQuery: String?): AmityFollowStatusFilter {
        return AmityFollowStatusFilter.enumOf(statusQuery)
    }

    @TypeConverter
    fun amityFollowStatusQueryToString(statusQuery: AmityFollowStatusFilter): String {
        return statusQuery.apiKey
    }
}
