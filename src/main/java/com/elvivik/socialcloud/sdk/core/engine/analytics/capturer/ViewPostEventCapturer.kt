package com.elvivik.socialcloud.sdk.core.engine.analytics.capturer

import com.elvivik.socialcloud.sdk.core.engine.analytics.AnalyticsEventSyncPriority

/**
 * A post was seen; counted once a minute per post.
 */
class ViewPostEventCapturer : AnalyticsEventCapturer("post", "view", AnalyticsEventSyncPriority.LOW, 60_000L)
