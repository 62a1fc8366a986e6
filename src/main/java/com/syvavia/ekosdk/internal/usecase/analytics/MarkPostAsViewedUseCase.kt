/*
 * Reports one view of the given post to the analytics service.
 */
package com.syvavia.ekosdk.internal.usecase.analytics

import com.elvivik.socialcloud.sdk.core.data.analytics.AnalyticsService

class MarkPostAsViewedUseCase {
    fun execute(postId:String) {
        AnalyticsService().markPostAsViewed(postId)
    }
}
