package com.elvivik.socialcloud.sdk.core

import android.content.Intent
import android.net.Uri

import com.elvivik.socialcloud.sdk.chat.data.message.MessageLocalDataStore
import com.elvivik.socialcloud.sdk.chat.data.message.MessageMentionTargetMapper
import com.elvivik.socialcloud.sdk.chat.data.message.MessageRepository
import com.elvivik.socialcloud.sdk.core.data.file.FileRepository
import com.elvivik.socialcloud.sdk.core.session.component.SessionComponent
import com.elvivik.socialcloud.sdk.core.session.eventbus.NetworkConnectionEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.NetworkConnectionEvent
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage.State
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessageAttachment
import com.elvivik.socialcloud.sdk.model.core.content.AmityContentFeedType
import com.elvivik.socialcloud.sdk.model.core.error.AmityError
import com.elvivik.socialcloud.sdk.model.core.error.AmityException
import com.elvivik.socialcloud.sdk.model.core.file.AmityFileInfo
import com.elvivik.socialcloud.sdk.model.core.file.upload.AmityUploadResult
import com.syvavia.ekosdk.internal.EkoMessageEntity
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import com.syvavia.ekosdk.internal.util.AppContext
import com.google.gson.JsonObject

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.PublishProcessor
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * MessageSyncEngine is responsible for syncing messages to the server
 * It is also responsible for uploading attachments
 *
 * For text messages, it will sync messages to the server one by one
 * For attachment messages, it will upload a limited concurrent number of attachments and sync to the server one by one
 */
class MessageSyncEngine(
    sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    sessionStateEventBus: SessionStateEventBus
) : SessionComponent(sessionLifeCycleEventBus, sessionStateEventBus) {
    /**
     * A flag to indicate if the engine is active (session established)
     * If the engine is not active, it will not sync messages to the server
     */
    private var isActive: Boolean = sessionStateEventBus.currentEvent is SessionState.Established

    /**
     * A flag to indicate if the device is online
     * If the device is offline, the engine will not sync messages to the server
     */
    private var isOnline: Boolean = true

    /**
     * A processor to trigger message sync to the server
     */
    private val messageSyncTrigger = PublishProcessor.create<Unit>().toSerialized()

    /**
     * A processor to trigger attachment upload
     * The engine will upload a limited concurrent number of attachments each time it is triggered
     * The number of concurrent uploads is defined by MAX_CONCURRENT_UPLOAD
     */
    private val attachmentUploadTrigger = PublishProcessor.create<Unit>()

    /**
     * A queue for text message sync jobs
     */
    private val textMessageQueue: Queue<MessageSyncJob> = ConcurrentLinkedQueue()

    /**
     * A queue for attachment message sync jobs
     */
    private val attachmentMessageQueue: Queue<MessageSyncJob> = ConcurrentLinkedQueue()

    /**
     * A scheduler backed by a single thread, used by the message sync pipelines
     */
    private val singleThreadSchedulers = Schedulers.from(Executors.newSingleThreadExecutor())

    companion object {
        // MAX_CONCURRENT_UPLOAD caps the number of jobs in UPLOADING at once across the attachment
        // queue.
        private const val MAX_CONCURRENT_UPLOAD = 5
        private const val MAX_RETRY_SYNC = 3
        private const val SYNC_INSURER_INTERVAL_MS = 5000L

        fun grantPersistableUriPermissionIfNeeded(uri: Uri) {
            if (uri.scheme == "content") {
                try {
                    AppContext.get().contentResolver.takePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                } catch (e: Exception) {
                    // ignored
                }
            }
        }
    }

    /**
     * I/O timer to insure message sync
     * This timer will be triggered every 5 seconds
     * If there are messages in the queue, it will trigger message sync
     */
    private val insurerSyncTimer =
        Flowable.interval(SYNC_INSURER_INTERVAL_MS, TimeUnit.MILLISECONDS)
            .skipWhile { textMessageQueue.isEmpty() && attachmentMessageQueue.isEmpty() }
            .flatMapCompletable {
                Completable.fromCallable {
                    // This is a safety net. If a trigger was dropped while offline or without a
                    // session, a queued job still gets retried within about 5 seconds of both
                    // flags being true.
                    if (isActive && isOnline && (textMessageQueue.isNotEmpty() || attachmentMessageQueue.isNotEmpty())) {
                        syncMessageJob()
                        uploadAttachmentJobs()
                    }
                }
            }.onErrorComplete().subscribeOn(Schedulers.io())

    /**
     * Sync message job to the server
     */
    private fun syncMessageJob() {
        messageSyncTrigger.onNext(Unit)
    }

    /**
     * Add a text message sync job to the queue and trigger message sync
     * When the message is synced to the server, the emitter will be notified
     */
    fun addTextMessageJob(message: EkoMessageEntity, emitter: CompletableEmitter) {
        textMessageQueue.add(
            MessageSyncJob(
                message = message,
                attachment = null,
                emitter = emitter,
                status = MessageSyncJob.Status.CREATED
            )
        )
        syncMessageJob()
    }

    init {
        /**
         * Observe network connection event
         * If the device is offline, the engine will not sync messages to the server
         * If the device is online, the engine will sync messages to the server
         */
        NetworkConnectionEventBus.observe()
            .doOnNext { networkConnectionEvent ->
                if (networkConnectionEvent is NetworkConnectionEvent.Connected) {
                    // On reconnect both pipelines are triggered at once rather than waiting for
                    // the next timer tick.
                    isOnline = true
                    syncMessageJob()
                    uploadAttachmentJobs()
                } else {
                    isOnline = false
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe()

        /**
         * Start insurer sync timer
         * This timer will be triggered every 5 seconds
         * If there are messages in the queue, it will trigger message sync
         */
        insurerSyncTimer.subscribe()

        /**
         * Sync the first text message job in the queue when messageSyncTrigger is triggered
         */
        messageSyncTrigger.onBackpressureBuffer().observeOn(singleThreadSchedulers).flatMapCompletable {
            if (this.isActive && isOnline) {
                /**
                 * Get the first text message sync job from the queue
                 * Syncing will be skipped if there is a message already syncing
                 */
                val textMessageSyncJob = getTextMessageSyncJob()
                // Only the head of the queue is looked at. While the head is SYNCING, or in any
                // state not listed below, the branch completes without work, so later jobs wait
                // and messages are sent in the order they were queued.
                textMessageSyncJob?.run {
                    when (status) {
                        MessageSyncJob.Status.CREATED -> {
                            /**
                             * If the message is created, sync the message to the server
                             */
                            if (retryCount > MAX_RETRY_SYNC) {
                                MessageLocalDataStore()
                                    .updateMessageState(message.messageId, State.FAILED)
                                    .andThen(
                                        Completable.fromCallable {
                                            emitter.onError(
                                                AmityException.create(
                                                    "Message sync failed",
                                                    null,
                                                    AmityError.UNKNOWN
                                                )
                                            )
                                            // The head is removed before triggering again, so the
                                            // next peek returns the following job.
                                            textMessageQueue.remove(this)
                                            syncMessageJob()
                                        }
                                    )
                            } else {
                                syncMessage(this)
                            }
                        }
                        // Finished jobs are removed here rather than in syncMessage. The removal
                        // happens when the trigger from that job's completion or failure handler
                        // runs on this pipeline's single thread.
                        MessageSyncJob.Status.SYNCED,
                        MessageSyncJob.Status.FAILED -> Completable.fromCallable {
                            textMessageQueue.remove(this)
                            syncMessageJob()
                        }
                        else -> Completable.complete()
                    }
                } ?: Completable.complete()
            } else {
                Completable.complete()
            }
        }
            .onErrorComplete()
            .subscribeOn(singleThreadSchedulers)
            .subscribe()

        /**
         * Sync the first attachment message job in the queue when messageSyncTrigger is triggered
         */
        messageSyncTrigger.onBackpressureBuffer().observeOn(singleThreadSchedulers).flatMapCompletable {
            if (this.isActive && isOnline) {
                /**
                 * Get the first attachment message sync job from the queue
                 * Syncing will be skipped if there is a message already syncing
                 */
                val attachmentMessageSyncJob = getAttachmentMessageSyncJob()
                attachmentMessageSyncJob?.run {
                    when (status) {
                        // A head that is still CREATED or UPLOADING falls to the else branch.
                        // Attachments uploaded later stay queued behind it until it is uploaded,
                        // fails, or is synced.
                        MessageSyncJob.Status.UPLOADED -> {
                            /**
                             * If the message is uploaded, sync the message to the server with the fileId
                             */
                            if (retryCount > MAX_RETRY_SYNC) {
                                MessageLocalDataStore()
                                    .updateMessageState(message.messageId, State.FAILED)
                                    .andThen(
                                        Completable.fromCallable {
                                            emitter.onError(
                                                AmityException.create(
                                                    "Message sync failed",
                                                    null,
                                                    AmityError.UNKNOWN
                                                )
                                            )
                                            attachmentMessageQueue.remove(this)
                                            syncMessageJob()
                                        }
                                    )
                            } else {
                                syncMessage(this)
                            }
                        }
                        MessageSyncJob.Status.SYNCED,
                        MessageSyncJob.Status.FAILED -> Completable.fromCallable {
                            attachmentMessageQueue.remove(this)
                            syncMessageJob()
                        }
                        else -> Completable.complete()
                    }
                } ?: Completable.complete()
            } else {
                Completable.complete()
            }
        }
            .onErrorComplete()
            .subscribeOn(singleThreadSchedulers)
            .subscribe()

        /**
         * Trigger attachment upload when attachmentUploadTrigger is triggered
         * It will upload a limited concurrent number of attachments
         * The number of concurrent uploads is defined by MAX_CONCURRENT_UPLOAD
         */
        attachmentUploadTrigger
            .flatMapCompletable {
                /**
                 * Filter the attachment message sync jobs based on their status
                 */
                val uploadingJobs = attachmentMessageQueue.filter { job ->
                    job.status == MessageSyncJob.Status.UPLOADING
                }

                /**
                 * Calculate the number of attachments to upload
                 * It is the maximum concurrent number of uploads minus the number of uploading jobs
                 */
                val numberOfAttachmentsToUpload = (MAX_CONCURRENT_UPLOAD - uploadingJobs.size)
                    .let { if (it < 0) 0 else it }

                // Example: with 2 jobs UPLOADING there are 5 - 2 = 3 free slots. If 7 jobs are
                // CREATED, only the first 3 in queue order start now. The rest wait for a later
                // trigger.
                if (numberOfAttachmentsToUpload > 0) {
                    /**
                     * Filter the attachment message sync jobs and limit the number of attachments to upload
                     * If the number of available attachments is less than the number of attachments to upload,
                     * all available attachments will be uploaded
                     */
                    val newJobs = attachmentMessageQueue.filter { job ->
                        job.status == MessageSyncJob.Status.CREATED
                    }.let {
                        val numberOfAvailableAttachments = it.size
                        val maxNumber =
                            kotlin.math.min(numberOfAvailableAttachments, numberOfAttachmentsToUpload)
                        // maxNumber is 0 only when no job is CREATED, in which case the list is
                        // already empty.
                        if (maxNumber > 0) it.subList(0, maxNumber) else it
                    }

                    /**
                     * Upload the selected attachments
                     * A limited concurrent number of attachments will be uploaded
                     */
                    Flowable.fromIterable(newJobs)
                        .flatMapCompletable {
                            // Errors are swallowed per job, so one failed upload does not cancel
                            // the other uploads started by the same trigger.
                            handleMessageAttachmentUpload(it)
                                .onErrorComplete()
                                .subscribeOn(Schedulers.io())
                        }
                } else {
                    Completable.complete()
                }
            }
            .onErrorComplete()
            .subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * Get the first text message sync job from the queue
     */
    private fun getTextMessageSyncJob(): MessageSyncJob? {
        // peek leaves the job in the queue; it is removed only once it reaches SYNCED or FAILED.
        return textMessageQueue.peek()
    }

    /**
     * Get the first attachment message sync job from the queue
     */
    private fun getAttachmentMessageSyncJob(): MessageSyncJob? {
        return attachmentMessageQueue.peek()
    }

    /**
     * Trigger attachment upload
     */
    private fun uploadAttachmentJobs() {
        attachmentUploadTrigger.onNext(Unit)
    }

    /**
     * Add an attachment message sync job to the queue and trigger attachment upload
     * When the message is synced to the server, the emitter will be notified
     */
    fun addAttachmentMessageJob(
        message: EkoMessageEntity,
        emitter: CompletableEmitter,
        attachment: AmityMessageAttachment
    ) {
        // URL attachments must be uploaded before the message is synced. Any other attachment is
        // taken as already holding a file reference and goes straight to sync.
        val status = when (attachment) {
            /**
             * If the attachment is URI, set the status to CREATED
             * The sync process will upload the attachment first and then sync the message to the server
             */
            is AmityMessageAttachment.URL -> MessageSyncJob.Status.CREATED
            /**
             * Otherwise the attachment is already uploaded, set the status to UPLOADED
             * The sync process will sync the message to the server directly
             */
            else -> MessageSyncJob.Status.UPLOADED
        }
        attachmentMessageQueue.add(
            MessageSyncJob(
                message = message,
                attachment = attachment,
                emitter = emitter,
                status = status
            )
        )
        uploadAttachmentJobs()
    }

    /**
     * Handle message attachment upload
     * Update the message state to UPLOADING and upload the attachment according to the message data type
     * If the upload is completed, store the fileId, set the status to UPLOADED and trigger the message sync
     * If the upload failed, the error is handled by handleException
     * If the upload is cancelled, set the status to FAILED and return an error
     * If the attachment is not URI, only trigger the message sync
     */
    fun handleMessageAttachmentUpload(job: MessageSyncJob): Completable {
        val messageId = job.message.messageId
        // Only IMAGE, FILE, AUDIO and VIDEO are uploaded. Any other type completes after the local
        // state update, with no upload and no status change.
        val dataType = AmityMessage.DataType.enumOf(job.message.type)
        val attachment = job.attachment

        return when (attachment) {
            is AmityMessageAttachment.URL -> {
                MessageLocalDataStore().updateMessageState(messageId, State.UPLOADING)
                    .andThen(
                        when (dataType) {
                            AmityMessage.DataType.IMAGE ->
                                FileRepository().uploadImage(messageId, attachment.uri)
                                    .flatMapCompletable { handleUploadResult(job, it) }
                            AmityMessage.DataType.FILE ->
                                FileRepository().uploadFile(messageId, attachment.uri)
                                    .flatMapCompletable { handleUploadResult(job, it) }
                            AmityMessage.DataType.AUDIO ->
                                FileRepository().uploadAudio(messageId, attachment.uri)
                                    .flatMapCompletable { handleUploadResult(job, it) }
                            AmityMessage.DataType.VIDEO ->
                                FileRepository().uploadVideo(
                                    messageId,
                                    attachment.uri,
                                    AmityContentFeedType.MESSAGE
                                ).flatMapCompletable { handleUploadResult(job, it) }
                            else -> Completable.complete()
                        }
                    ).doOnSubscribe {
                        // Marking UPLOADING on subscribe lets the next upload trigger count this
                        // job against MAX_CONCURRENT_UPLOAD, so it is not picked up again as
                        // CREATED.
                        job.status = MessageSyncJob.Status.UPLOADING
                    }
            }
            else -> {
                /**
                 * If the attachment is not URI, sync the message to the server directly
                 * Trigger the message sync process
                 */
                syncMessageJob()
                // Nothing to upload here, so only the sync pipeline is nudged.
                Completable.complete()
            }
        }
    }

    private fun <T : AmityFileInfo> handleUploadResult(
        job: MessageSyncJob,
        uploadResult: AmityUploadResult<T>
    ): Completable {
        return when (uploadResult) {
            is AmityUploadResult.COMPLETE -> {
                val fileId = uploadResult.file.fileId
                // Replacing the URL with FILE_ID means syncMessage sends this fileId. It also lets
                // handleException restore UPLOADED on a retryable error, so the file is not
                // uploaded again.
                job.attachment = AmityMessageAttachment.FILE_ID(fileId)
                job.status = MessageSyncJob.Status.UPLOADED
                // The job may not be at the head of the queue. In that case the trigger is a no-op
                // for it until earlier jobs finish.
                syncMessageJob()
                Completable.complete()
            }
            is AmityUploadResult.ERROR -> {
                handleException(uploadResult.error, job)
            }
            is AmityUploadResult.CANCELLED -> {
                // A cancelled upload is final: the job is removed the next time it reaches the
                // head of the queue.
                job.status = MessageSyncJob.Status.FAILED
                val messageId = job.message.messageId
                val cancelledException = AmityException.create(
                    "${job.message.type.capitalize()} upload cancelled",
                    null,
                    AmityError.UNKNOWN
                )
                job.emitter.onError(cancelledException)
                MessageLocalDataStore().updateMessageState(messageId, State.FAILED)
                    .andThen(
                        Completable.error(cancelledException)
                    )
            }
            else -> {
                Completable.complete()
            }
        }
    }

    /**
     * Sync message to the server
     * The job status is SYNCING while the sync is running
     * If the sync is successful, set the status to SYNCED, notify the emitter and trigger the next sync
     * If the sync failed, the error is handled by handleException
     */
    private fun syncMessage(job: MessageSyncJob): Completable {
        return MessageRepository().syncMessage(
            messageId = job.message.messageId,
            subChannelId = job.message.subChannelId,
            parentId = job.message.parentId,
            type = job.message.type,
            data = job.message.data ?: JsonObject(),
            tags = job.message.tags,
            fileId = (job.attachment as? AmityMessageAttachment.FILE_ID)?.fileId,
            metadata = job.message.metadata,
            mentionees = MessageMentionTargetMapper().map(job.message.mentionees)
        ).doOnComplete {
            // SYNCED is set before the trigger, so the next pipeline pass removes this job and
            // moves on to the following one.
            job.status = MessageSyncJob.Status.SYNCED
            job.emitter.onComplete()
            syncMessageJob()
        }.doOnSubscribe {
            // When the message is subscribed, set the status to SYNCING
            job.status = MessageSyncJob.Status.SYNCING
        }.onErrorResumeNext { throwable ->
            // Handle the exception and notify the emitter
            // If the exception is a connection error, make the job retryable
            handleException(throwable, job)
        }
    }

    /**
     * Add exception handling to the completable
     */
    private fun handleException(throwable: Throwable, job: MessageSyncJob): Completable {
        val amityException = AmityException.fromThrowable(throwable)
        return when (amityException.code) {
            AmityError.CONNECTION_ERROR.code -> {
                // make the job retryable
                if (job.attachment is AmityMessageAttachment.FILE_ID) {
                    job.status = MessageSyncJob.Status.UPLOADED
                } else {
                    job.status = MessageSyncJob.Status.CREATED
                }
                // The 5 second wait runs on an io thread, so the single-thread sync pipeline is
                // not held while waiting.
                Completable.fromCallable {
                    // cool down 5 seconds before retrying
                    Thread.sleep(5000)
                    syncMessageJob()
                }.subscribeOn(Schedulers.io())
            }
            AmityError.UNKNOWN.code -> {
                val httpStatusCode = amityException.httpStatusCode
                // Only 502 and 503 are treated as temporary server errors and count toward the
                // retry limit. Any other status code fails the job at once.
                if (httpStatusCode == 502 || httpStatusCode == 503) {
                    if (job.attachment is AmityMessageAttachment.FILE_ID) {
                        job.status = MessageSyncJob.Status.UPLOADED
                    } else {
                        job.status = MessageSyncJob.Status.CREATED
                    }
                    job.retryCount++
                    Completable.fromCallable {
                        // cool down 5 seconds before retrying
                        Thread.sleep(5000)
                        syncMessageJob()
                    }.subscribeOn(Schedulers.io())
                } else {
                    // Handle unknown error and notify the final state to the emitter
                    job.status = MessageSyncJob.Status.FAILED
                    // The caller is notified before the local state is written. The next sync is
                    // triggered only after that write completes.
                    job.emitter.onError(amityException)
                    val messageId = job.message.messageId
                    MessageLocalDataStore().updateMessageState(messageId, State.FAILED)
                        .andThen(Completable.fromCallable {
                            syncMessageJob()
                        })
                }
            }
            else -> {
                // Handle other error and notify the final state to the emitter
                job.status = MessageSyncJob.Status.FAILED
                job.emitter.onError(amityException)
                val messageId = job.message.messageId
                MessageLocalDataStore().updateMessageState(messageId, State.FAILED)
                    .andThen(Completable.fromCallable {
                        syncMessageJob()
                    })
            }
        }
    }

    /**
     * Any state other than Established pauses syncing. Queued jobs are kept and resume on the next
     * trigger or timer tick once active again.
     */
    override fun onSessionStateChange(sessionState: SessionState) {
        if (sessionState is SessionState.Established) {
            isActive = true
        } else {
            isActive = false
        }
    }

    override fun establish(account: EkoAccount) {
        isActive = true
    }

    override fun destroy() {
        isActive = false
    }

    override fun handleTokenExpire() {
        isActive = false
    }

    /**
     * A class to represent a message sync job
     */
    class MessageSyncJob(
        val message: EkoMessageEntity,
        var attachment: AmityMessageAttachment? = null,
        val emitter: CompletableEmitter,
        var status: Status,
        var retryCount: Int = 0
    ) {
        /**
         * Usual flow: CREATED, then UPLOADING and UPLOADED (attachments from a URL only), then
         * SYNCING, ending in SYNCED or FAILED. On a retryable error, SYNCING goes back to CREATED
         * or UPLOADED.
         */
        enum class Status {
            CREATED,
            UPLOADING,
            UPLOADED,
            SYNCING,
            SYNCED,
            FAILED
        }
    }
}
