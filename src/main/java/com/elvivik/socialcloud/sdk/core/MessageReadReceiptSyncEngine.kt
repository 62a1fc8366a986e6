/*
 * Keeps a per-sub-channel queue of read receipts and pushes them to the server one at a time, so
 * local read progress eventually reaches the backend. markRead updates the local unread marker and
 * persisted receipt, then enqueues or advances a ReadReceiptSyncJob. A one-second timer, running
 * only while the engine is active, takes the head job, refreshes its segment from the stored
 * receipt and calls MarkMessageReadUseCase. Network and session events start and stop that timer,
 * and jobQueue is shared between the timer thread and callers under the instance lock.
 */
package com.elvivik.socialcloud.sdk.core

import com.elvivik.socialcloud.sdk.chat.data.marker.readreceipt.ReadReceiptRepository
import com.elvivik.socialcloud.sdk.chat.data.marker.subchannel.SubChannelMarkerRepository
import com.elvivik.socialcloud.sdk.chat.domain.marker.reader.MarkMessageReadUseCase
import com.elvivik.socialcloud.sdk.chat.domain.marker.reader.UpdateReadReceiptLatestSyncSegmentUseCase
import com.elvivik.socialcloud.sdk.core.session.component.SessionComponent
import com.elvivik.socialcloud.sdk.core.session.eventbus.NetworkConnectionEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.NetworkConnectionEvent
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.syvavia.ekosdk.internal.ReadReceiptEntity
import com.syvavia.ekosdk.internal.data.model.EkoAccount

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.LinkedList
import java.util.concurrent.TimeUnit

class MessageReadReceiptSyncEngine(
    sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    sessionStateEventBus: SessionStateEventBus
) : SessionComponent(sessionLifeCycleEventBus, sessionStateEventBus) {

    companion object {
        /**
         * A job that fails while its retryCount is already above this is dropped; counts 0 to 3
         * each get one more try, so the fifth failure removes it.
         */
        val MAX_RETRY = 3
        /**
         * Bounds jobQueue: once full, enqueueJob drops the oldest job at the head to make room.
         */
        val JOB_QUEUE_SIZE = 120
        val RECEIPT_SYNC_INTERVAL = 1L
    }

    private var isActive = false

    internal val jobQueue = LinkedList<ReadReceiptSyncJob>()

    /**
     * Cold until subscribed in startObservingReadReceiptQueue; each tick attempts at most one
     * sync.
     */
    private val timer = Flowable.interval(RECEIPT_SYNC_INTERVAL, TimeUnit.SECONDS)
        .flatMapCompletable {
            // Swallowing the error keeps the interval running after a failed request; retry
            // handling already ran in markRead's doOnError.
            syncReadReceipts().onErrorComplete()
        }
        .subscribeOn(Schedulers.io())

    private val disposable = CompositeDisposable()

    init {
        // Rebuilds jobs from receipts persisted but not yet synced, so pending reads survive a
        // restart.
        val unsyncReadReceiptList = ReadReceiptRepository().getUnsyncReadReceipt()
        for (item in unsyncReadReceiptList) {
            enqueueReadReceipt(item.subChannelId, item.latestSegment)
            jobQueue.add(ReadReceiptSyncJob(item.subChannelId, item.latestSegment, ReadReceiptSyncState.CREATED, 0))
        }
        // Starts right away only if the session is already up; later starts come from network or
        // session events.
        if (sessionStateEventBus.currentEvent == SessionState.Established) {
            startObservingReadReceiptQueue()
        }

        NetworkConnectionEventBus.observe()
            .doOnNext { event ->
                if (event is NetworkConnectionEvent.Connected) {
                    startObservingReadReceiptQueue()
                } else {
                    stopObservingReadReceiptQueue()
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    @Synchronized
    private fun syncReadReceipts(): Completable {
        // The isActive check lets a tick that was already scheduled do nothing after a stop.
        if (jobQueue.size == 0 || !isActive) {
            return Completable.complete()
        }
        val readReceipt = getReadReceipt()
        return if (readReceipt != null) {
            markRead(readReceipt)
        } else {
            Completable.complete()
        }
    }

    private fun markRead(syncJob: ReadReceiptSyncJob): Completable {
        // While the head job is SYNCING, getReadReceipt returns null, so only one request is in
        // flight at a time.
        syncJob.syncState = ReadReceiptSyncState.SYNCING
        return MarkMessageReadUseCase().execute(syncJob.subChannelId, syncJob.segment)
            .doOnComplete {
                // Drops this job and any other job for the channel at or below the synced segment,
                // then records it as the latest synced segment.
                removeSyncedReceipt(syncJob.subChannelId, syncJob.segment)
                UpdateReadReceiptLatestSyncSegmentUseCase().execute(syncJob.subChannelId, syncJob.segment)
            }
            .doOnError {
                synchronized(this) {
                    if (syncJob.retryCount > MAX_RETRY) {
                        jobQueue.remove(syncJob)
                    } else {
                        syncJob.retryCount +=1
                        syncJob.syncState = ReadReceiptSyncState.CREATED
                    }
                }
            }
    }

    private fun getReadReceipt(): ReadReceiptSyncJob? {
        if (jobQueue.isEmpty()) {
            return null
        }
        val job = jobQueue.peek()

        // The head job is still in flight, so this tick skips rather than starting a second
        // request.
        if (job.syncState == ReadReceiptSyncState.SYNCING) {
            return null
        }

        val readReceipt = ReadReceiptRepository().getReadReceipt(job.subChannelId)
        // Sends the newest stored segment rather than the one queued, e.g. job 5 with stored 8
        // sends 8.
        if (readReceipt != null && readReceipt.latestSegment > readReceipt.latestSyncSegment) {
            job.segment = readReceipt.latestSegment
        } else if (readReceipt != null) {
            removeSyncedReceipt(
                readReceipt.subChannelId,
                readReceipt.latestSyncSegment
            )
            return getReadReceipt()
        }
        return job
    }

    @Synchronized
    private fun removeSyncedReceipt(subChannelId: String, segment: Int) {
        jobQueue.removeIf {
            it.subChannelId == subChannelId && it.segment <= segment
        }
    }

    private fun startObservingReadReceiptQueue() {
        if (CoreClient.isUnreadCountEnable()) {
            isActive = true
            // clear() empties the composite without disposing it, so size 0 is what marks "no
            // timer running"; this prevents a second timer subscription.
            if (disposable.size() == 0 || disposable.isDisposed) {
                disposable.clear()
                disposable.add(
                    timer.subscribe()
                )
            }
        }
    }

    @Synchronized
    private fun stopObservingReadReceiptQueue() {
        isActive = false
        if (disposable.size() > 0) {
            disposable.clear()
        }
        // Resets in-flight jobs so the head can be picked again after a restart instead of
        // blocking as SYNCING forever.
        for (job in jobQueue) {
            if (job.syncState == ReadReceiptSyncState.SYNCING) {
                job.syncState = ReadReceiptSyncState.CREATED
            }
        }
    }

    fun markRead(subChannelId: String, segment: Int) {
        // update the unread count here
        val subChannelUnreadInfo = SubChannelMarkerRepository().getSubChannelUnreadInfo(subChannelId)
        // Only moves readToSegment forward; a lower or equal segment leaves the unread info
        // untouched.
        if (subChannelUnreadInfo != null && segment > subChannelUnreadInfo.readToSegment) {
            subChannelUnreadInfo.readToSegment = segment
            SubChannelMarkerRepository().saveSubChannelUnreadInfo(listOf(subChannelUnreadInfo))
        }
        // sync read receipt to server
        enqueueReadReceipt(subChannelId, segment)
    }

    @Synchronized
    private fun enqueueReadReceipt(subChannelId: String, segment: Int) {
        // Persists the highest segment seen. E.g. stored latest 7 and synced 5: segment 9 raises
        // latest to 9 and queues; segment 4 leaves latest at 7 and returns at the check below.
        var item = ReadReceiptRepository().getReadReceipt(subChannelId)
        if (item == null) {
            item = ReadReceiptEntity()
            item.subChannelId = subChannelId
            item.latestSegment = segment
            item.latestSyncSegment = 0
            ReadReceiptRepository().saveReadReceipts(listOf(item))
        } else if (item.latestSegment < segment) {
            item.latestSegment = segment
            ReadReceiptRepository().saveReadReceipts(listOf(item))
        }
        // Nothing to send when the server already has this segment or a later one.
        if (item.latestSyncSegment >= segment) {
            return
        }

        var syncJob = getSyncJob(subChannelId)
        // A queued job is raised in place, but one already SYNCING is left alone and a new job is
        // queued, so the newer segment is still sent after it.
        if (syncJob != null && syncJob.syncState != ReadReceiptSyncState.SYNCING) {
            if (syncJob.segment < segment) {
                syncJob.segment = segment
            }
        } else {
            syncJob = ReadReceiptSyncJob(
                subChannelId,
                segment,
                ReadReceiptSyncState.CREATED,
                0
            )
            enqueueJob(syncJob)
        }
    }

    private fun getSyncJob(subChannelId: String): ReadReceiptSyncJob? {
        return jobQueue.firstOrNull { it.subChannelId == subChannelId }
    }

    private fun enqueueJob(syncJob: ReadReceiptSyncJob) {
        if (jobQueue.size < JOB_QUEUE_SIZE) {
            jobQueue.offer(syncJob)
        } else {
            jobQueue.poll()
            jobQueue.offer(syncJob)
        }
    }

    /**
     * Syncing runs only while the session is Established; any other state stops the timer and
     * resets in-flight jobs.
     */
    override fun onSessionStateChange(sessionState: SessionState) {
        if (sessionState == SessionState.Established) {
            startObservingReadReceiptQueue()
        } else {
            stopObservingReadReceiptQueue()
        }
    }

    override fun establish(account: EkoAccount) {
        startObservingReadReceiptQueue()
    }

    /**
     * Unlike handleTokenExpire, this also drops every queued job; persisted receipts remain and
     * are restored by init.
     */
    @Synchronized
    override fun destroy() {
        stopObservingReadReceiptQueue()
        jobQueue.clear()
    }

    override fun handleTokenExpire() {
        stopObservingReadReceiptQueue()
    }

    /**
     * segment only moves upward through enqueueReadReceipt, or is replaced by the stored latest
     * segment just before sending.
     */
    data class ReadReceiptSyncJob(
        val subChannelId: String,
        var segment: Int,
        var syncState: ReadReceiptSyncState,
        var retryCount: Int
    )

    enum class ReadReceiptSyncState {
        CREATED,
        SYNCING
    }
}
