package com.elvivik.socialcloud.sdk.core.engine.analytics.capturer

import com.elvivik.socialcloud.sdk.core.engine.analytics.AnalyticsEventSyncPriority

/**
 * A story was seen; counted once a minute per story.
 */
class ViewStoryEventCapturer : AnalyticsEventCapturer("story", "view", AnalyticsEventSyncPriority.HIGH, 60_000L)
