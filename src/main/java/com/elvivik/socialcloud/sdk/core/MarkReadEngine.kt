/*
 * Tracks which sub-channels the user is reading and, every 30 seconds while the session allows it,
 * sends one read call covering all of them. startReading and stopReading set flags in isReadingMap
 * and run use cases that start or stop reading and subscribe or unsubscribe the marker topic.
 * Session callbacks set isReadyToRead and start or stop the timer, so reads only begin after
 * establish. A subscription made in init listens to MarkerEventBus: marked-message events sync
 * counts, and a network Connected event triggers an immediate read.
 */
package com.elvivik.socialcloud.sdk.core

import com.elvivik.socialcloud.sdk.chat.domain.marker.message.SyncMarkedMessageUseCase
import com.elvivik.socialcloud.sdk.chat.domain.marker.reader.ReadSubChannelUseCase
import com.elvivik.socialcloud.sdk.chat.domain.marker.reader.StartSubChannelReadingUseCase
import com.elvivik.socialcloud.sdk.chat.domain.marker.reader.StopSubChannelReadingUseCase
import com.elvivik.socialcloud.sdk.chat.domain.marker.reader.SubscribeToSubChannelMarkerTopicUseCase
import com.elvivik.socialcloud.sdk.chat.domain.marker.reader.UnsubscribeToSubChannelMarkerTopicUseCase
import com.elvivik.socialcloud.sdk.core.session.component.SessionComponent
import com.elvivik.socialcloud.sdk.core.session.eventbus.MarkerEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionLifeCycleEventBus
import com.elvivik.socialcloud.sdk.core.session.eventbus.SessionStateEventBus
import com.elvivik.socialcloud.sdk.core.session.model.SessionState
import com.syvavia.ekosdk.internal.api.dto.MarkedMessageDto
import com.syvavia.ekosdk.internal.data.model.EkoAccount
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MarkReadEngine(sessionLifeCycleEventBus: SessionLifeCycleEventBus, sessionStateEventBus: SessionStateEventBus) : SessionComponent(
        sessionLifeCycleEventBus,
        sessionStateEventBus
) {
    /**
     * Holds at most the one timer subscription; clear stops it but leaves the container reusable
     * for the next establish.
     */
    private val disposable = CompositeDisposable()
    /**
     * Checked on each read: true after establish, or while the session state is Established.
     */
    private var isReadyToRead = false
    /**
     * Cold stream: nothing runs until startTimer subscribes; the first tick comes after 30
     * seconds, then every 30 seconds on the io scheduler.
     */
    private val timer = Flowable.interval(SYNC_INTERVAL, TimeUnit.SECONDS)
        .flatMapCompletable { timerDidTrigger() }
        .subscribeOn(Schedulers.io())
    /**
     * Sub-channel id to reading flag; false entries stay until destroy clears the map and are
     * skipped when reading.
     */
    private val isReadingMap = HashMap<String, Boolean>()

    /**
     * Errors are swallowed so one failed read does not end the interval stream.
     */
    private fun timerDidTrigger() = readSubChannels().onErrorComplete()
    init {

        // This subscription is not added to disposable, so stopTimer and destroy do not end it.
        MarkerEventBus.observe()
                .filter { it is MarkerEvent.MarkedMessage || it is MarkerEvent.NetworkConnection.Connected }
                .flatMapCompletable {
                    // Sync and resume errors are swallowed so the bus subscription survives them.
                    when (it) {
                        is MarkerEvent.MarkedMessage -> syncReadAndDeliveredCount(it.dto)
                        is MarkerEvent.NetworkConnection.Connected -> resumeReading().onErrorComplete()
                        else -> Completable.complete()
                    }
                }
                .subscribeOn(Schedulers.io())
                .subscribe()
    }


    fun startReading(subChannelId: String, channelId: String? = null): Completable {
        return Single.just(subChannelId)
            .flatMapCompletable {
                // The flag is set only when the returned Completable is subscribed; a failed start
                // resets it, and the topic subscription runs only after the start succeeds.
                isReadingMap[subChannelId] = true
                StartSubChannelReadingUseCase().execute(subChannelId)
                    .doOnError { isReadingMap[subChannelId] = false }
            }
            .andThen(SubscribeToSubChannelMarkerTopicUseCase().execute(subChannelId, channelId))
    }


    /**
     * Example: map {a=true, b=false, c=true} sends [a, c] in one call; an empty list or not-ready
     * state completes without a call.
     */
    private fun readSubChannels() = getReadingSubChannelId().run {
        when {
            this.isEmpty() -> Completable.complete()
            isReadyToRead -> ReadSubChannelUseCase().execute(this)
            else -> Completable.complete()
        }
    }


    fun stopReading(subChannelId: String, channelId: String? = null): Completable {
        // Cleared at once, even if the returned Completable is never subscribed; unsubscribing
        // waits for the stop to complete.
        isReadingMap[subChannelId] = false
        return  StopSubChannelReadingUseCase().execute(subChannelId).andThen(UnsubscribeToSubChannelMarkerTopicUseCase().execute(subChannelId, channelId))
    }

    private fun getReadingSubChannelId() = isReadingMap.filterValues { it }.keys.toList()

    /**
     * Runs on reconnect so reading resumes without waiting for the next tick.
     */
    private fun resumeReading() = readSubChannels()

    private fun syncReadAndDeliveredCount(dto: MarkedMessageDto): Completable =
        SyncMarkedMessageUseCase().execute(dto).onErrorComplete()

    companion object {
        private const val SYNC_INTERVAL = 30L
    }

    private fun startTimer() {
        // Subscribes only when no timer is held, so repeated establish calls do not start a second
        // interval.
        if (disposable.size() == 0 || disposable.isDisposed) {
            disposable.clear()
            disposable.add(timer.subscribe())
        }
    }

    private fun stopTimer() {
        if (disposable.size() > 0) {
            disposable.clear()
        }
    }

    override fun onSessionStateChange(sessionState: SessionState) {
        // Any other state pauses reads but leaves the timer running; its ticks then complete
        // without a call.
        isReadyToRead = sessionState == SessionState.Established
    }

    override fun establish(account: EkoAccount) {
        isReadyToRead = true
        startTimer()
    }

    override fun destroy() {
        isReadyToRead = false
        stopTimer()
        // Unlike handleTokenExpire, this also forgets which sub-channels were being read.
        isReadingMap.clear()
    }

    override fun handleTokenExpire() {
        isReadyToRead = false
        // isReadingMap is kept, so the same sub-channels are read again after the next establish.
        stopTimer()
    }
}
