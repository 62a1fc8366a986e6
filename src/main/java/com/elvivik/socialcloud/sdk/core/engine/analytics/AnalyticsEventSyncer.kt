/*
 * Pushes captured analytics events through AnalyticsRepository on two interval timers: HIGH
 * priority every 10 s and LOW every 60 s, each first firing after 1 s. Both timer subscriptions
 * live in one CompositeDisposable shared by start and stop. Because start clears it first,
 * repeated calls do not stack timers. Sync errors can stop the timers and, on a 422 status, also
 * delete stored events.
 */
package com.elvivik.socialcloud.sdk.core.engine.analytics

import com.elvivik.socialcloud.sdk.core.data.analytics.AnalyticsRepository
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class AnalyticsEventSyncer {

    /**
     * clear, unlike dispose, leaves the container usable, so start can add new timers after a
     * stop.
     */
    private val syncDisposable = CompositeDisposable()

    fun start() {
        syncDisposable.clear()
        createHighPrioritySyncTimer()
        createLowPrioritySyncTimer()
    }

    fun stop() {
        syncDisposable.clear()
    }

    /**
     * Fire-and-forget on an IO thread, and not held in syncDisposable, so stop does not cancel it.
     */
    fun deleteAllAnalyticsEvents() {
        AnalyticsRepository()
            .deleteAllAnalyticsEvents()
            .subscribeOn(
                Schedulers.io()
            )
            .doOnError { }
            .subscribe()
    }
    /**
     * Each timer tick starts an independent send that is not added to syncDisposable, so a send
     * already in flight keeps running after stop.
     */
    private fun syncCapturedEvent(syncPriority: AnalyticsEventSyncPriority) {
        AnalyticsRepository()
            .sendAnalyticsEvents(syncPriority)
            .subscribeOn(
                Schedulers.io()
            )
            .doOnComplete { }
            .doOnError { e ->
                handleSyncError(e)
            }
            .subscribe()
    }

    /**
     * Only AmityException with status 422 or 500 to 599 affects the timers. For example, 503 stops
     * syncing, while 404 or any other error type leaves both timers running.
     */
    private fun handleSyncError(error: Throwable) {
        if (error is AmityException) {
            when (error.httpStatusCode) {
                // When unprocessable entity (422) stop syncing & clear syncdata
                422 -> {
                    stop()
                    deleteAllAnalyticsEvents()
                }
                // When server error (500-599) stop syncing
                in 500..599 -> {
                    stop()
                }
            }
        }
    }

    private fun createHighPrioritySyncTimer() {
        val disposable = Flowable.interval(
            1000,
            10000,
            TimeUnit.MILLISECONDS
        )
            .subscribeOn(
                Schedulers.io()
            )
            .map {
                syncCapturedEvent(AnalyticsEventSyncPriority.HIGH)
            }
            .subscribe()
        syncDisposable.add(disposable)
    }

    private fun createLowPrioritySyncTimer() {
        val disposable = Flowable.interval(
            1000,
            60000,
            TimeUnit.MILLISECONDS
        )
            .subscribeOn(
                Schedulers.io()
            )
            .map {
                syncCapturedEvent(AnalyticsEventSyncPriority.LOW)
            }
            .subscribe()
        syncDisposable.add(disposable)
    }
}
