/*
 * Each subclass fixes the content type, activity, priority and interval. captureEvent throttles by
 * content id, then saves the event on the IO scheduler without waiting for it.
 */
package com.elvivik.socialcloud.sdk.core.engine.analytics.capturer

import com.elvivik.socialcloud.sdk.core.data.analytics.AnalyticsRepository
import com.elvivik.socialcloud.sdk.core.engine.analytics.AnalyticsEventSyncPriority
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Stores one kind of analytics event (a content type and an activity) for later sending. The
 * same content is captured at most once per [minimumInterval] milliseconds.
 */
abstract class AnalyticsEventCapturer(
    private val contentType: String,
    private val activityType: String,
    private val syncPriority: AnalyticsEventSyncPriority,
    private val minimumInterval: Long
) {

    /**
     * Time of the last saved capture for each content id. Dropped calls leave it unchanged, so the
     * window runs from the last save.
     */
    private val lastCaptured = mutableMapOf<String, Long>()

    @Synchronized
    fun captureEvent(contentId: String) {
        val now = System.currentTimeMillis()
        val last = lastCaptured[contentId]
        // With a 60000 ms interval, a capture at 0 is saved, one at 30000 is dropped, and one at
        // 60000 is saved.
        if (last != null && now - last < minimumInterval) return
        // The time is stamped before the save runs, so a failed save still blocks that content
        // until the interval passes.
        lastCaptured[contentId] = now
        AnalyticsRepository()
            .saveAnalyticEvent(contentId, contentType, activityType, syncPriority)
            .subscribeOn(Schedulers.io())
            .doOnError { }
            .subscribe()
    }
}
