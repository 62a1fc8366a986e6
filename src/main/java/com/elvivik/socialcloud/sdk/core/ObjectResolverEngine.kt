/*
 * Queues post, channel and unread-marker ids by reference type and, on a one-second interval on
 * the io scheduler, fetches each type's queued ids through its repository in one batch. Callers
 * only call resolve. The timer started in init drains the buffer while the session is active, the
 * device is online and no fetch is marked as running. Session callbacks switch isActive, and
 * destroy also empties the buffer.
 */
package com.elvivik.socialcloud.sdk.core

import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelRepository
import com.elvivik.socialcloud.sdk.chat.data.marker.subchannel.SubChannelMarkerRepository
import com.elvivik.socialcloud.sdk.core.session.component.SessionComponent
import com.elvivik.socialcloud.sdk.core.session.eventbus.NetworkConnectionEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.NetworkConnectionEvent
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.elvivik.socialcloud.sdk.social.data.post.PostRepository
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Object Resolver Engine
 * Takes in ids and stores them in memory, pending a periodic fetch of their data.
 */
class ObjectResolverEngine(
    sessionLifeCycleEventBus: SessionLifeCycleEventBus,
    sessionStateEventBus: SessionStateEventBus,
) : SessionComponent(sessionLifeCycleEventBus, sessionStateEventBus) {

    companion object {
        private const val TIMER_INTERVAL = 1000L
        /**
         * Per-type cap: with 100 ids queued for POST, resolving a 101st new id first drops the
         * oldest one, so the list stays at 100.
         */
        private const val BUFFER_ID_LIMIT = 100

        enum class ReferenceType {
            POST,
            CHANNEL,
            SUBCHANNEL_UNREAD_INFO,
            CHANNEL_UNREAD_INFO,
        }
    }

    /**
     * Fetch gates read by resolveObjects; they are plain fields written from session callbacks,
     * the network observer and Rx threads.
     */
    private var isActive = false
    private var isResolvingTask = false
    private var isOnline = true

    /**
     * Pending ids keyed by type, each list in insertion order; a key exists only while its list
     * holds ids, so an empty map means there is nothing to fetch.
     */
    private val buffer = ConcurrentHashMap<ReferenceType, MutableList<String>>()
    private val timer: Completable

    init {
        // Each tick with queued ids runs resolveObjects; defer builds the work at tick time so it
        // sees the current flags, and onErrorComplete keeps a failed round from ending the
        // interval.
        timer = Flowable.interval(TIMER_INTERVAL, TimeUnit.MILLISECONDS)
            .filter { buffer.isNotEmpty() }
            .flatMapCompletable {
                Completable.defer { resolveObjects() }.onErrorComplete()
            }
            .onErrorComplete() // suppress to complete if error
            .subscribeOn(Schedulers.io())

        // Any event other than Connected marks the engine offline, which pauses fetching but keeps
        // queued ids for later ticks.
        NetworkConnectionEventBus.observe()
            .doOnNext { event ->
                isOnline = when (event) {
                    is NetworkConnectionEvent.Connected -> true
                    else -> false
                }
            }.subscribeOn(Schedulers.io())
            .subscribe()

        // Subscribed once at construction, so ticks keep firing whatever the session state; ticks
        // while inactive complete without work.
        timer.subscribe()
    }

    private fun resolveObjects(): Completable {
        // Skips the round when a fetch is already marked running, the session is not active or the
        // device is offline.
        return if (isResolvingTask || !isActive || !isOnline) {
            Completable.complete()
        } else {
            isResolvingTask = true
            // Fetches every type currently keyed in the buffer in parallel; the running flag is
            // cleared by fetchByIds when a type's fetch is subscribed, or here on error.
            Flowable.fromIterable(buffer.keys)
                .flatMapCompletable { referenceType ->
                    fetchByIds(referenceType)
                }
                .doOnError { error ->
                    isResolvingTask = false
                    AmityLog.e("Fail to resolve ids: ${buffer.values.toList()}")
                }
        }
    }

    fun resolve(id: String, referenceType: ReferenceType) {
        synchronized(buffer) {
            // Runs under the buffer lock so concurrent resolves for one type don't lose ids;
            // duplicates are ignored, so resolving the same post id twice queues it once.
            val currentValues = buffer[referenceType] ?: mutableListOf()
            if (!currentValues.contains(id)) {
                if (currentValues.size >= BUFFER_ID_LIMIT) currentValues.removeFirst()
                currentValues.add(id)
                buffer[referenceType] = currentValues
            }
        }
    }

    fun resolve(ids: List<String>, referenceType: ReferenceType) {
        ids.forEach { id ->
            resolve(id, referenceType)
        }
    }

    private fun fetchByIds(type: ReferenceType): Completable {
        // Snapshot the ids under the lock; distinct is a second guard against duplicates.
        val ids = synchronized(buffer) { buffer[type]?.distinct() }
        return if (ids.isNullOrEmpty()) {
            Completable.complete()
        } else {
            when (type) {
                // Channels are read as a stream, so only the first emission is awaited; the other
                // types complete when their call does.
                ReferenceType.CHANNEL -> ChannelRepository().getChannels(ids).take(1).ignoreElements()
                ReferenceType.POST -> PostRepository().getPostByIds(ids).ignoreElements()
                ReferenceType.SUBCHANNEL_UNREAD_INFO -> SubChannelMarkerRepository().fetchSubChannelMarker(ids)
                ReferenceType.CHANNEL_UNREAD_INFO -> SubChannelMarkerRepository().fetchSubChannelUnreadInfo(ids)
            }.doOnSubscribe {
                AmityLog.e("Resolving ${type}: $ids")
                clearBuffer(type)
                isResolvingTask = false
            }.onErrorComplete()
        }
    }


    /**
     * With a type, removes only that type's list; with no argument, empties every type.
     */
    private fun clearBuffer(type: ReferenceType? = null) {
        synchronized(buffer) {
            type?.let { it ->
                buffer.remove(it)
            } ?: buffer.clear()
        }
    }

    override fun onSessionStateChange(sessionState: SessionState) {
        // Only the Established state enables fetching; queued ids stay buffered while inactive.
        isActive = sessionState == SessionState.Established
    }

    override fun establish(account: EkoAccount) {
        isActive = true
    }

    override fun destroy() {
        isActive = false
        // Unlike token expiry, ending the session also discards all queued ids and resets the
        // running flag.
        clearBuffer()
        isResolvingTask = false
    }

    override fun handleTokenExpire() {
        // Stops fetching without clearing the buffer, so queued ids can still be fetched once the
        // session is active again.
        isActive = false
    }

}
