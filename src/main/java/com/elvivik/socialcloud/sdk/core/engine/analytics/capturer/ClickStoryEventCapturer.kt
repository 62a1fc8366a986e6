package com.elvivik.socialcloud.sdk.core.engine.analytics.capturer

import com.elvivik.socialcloud.sdk.core.engine.analytics.AnalyticsEventSyncPriority

/**
 * A story's link was clicked; counted once a minute per story.
 */
class ClickStoryEventCapturer : AnalyticsEventCapturer("story", "linkClicked", AnalyticsEventSyncPriority.LOW, 60_000L)
