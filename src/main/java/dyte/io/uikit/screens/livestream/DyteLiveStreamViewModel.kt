/*
 * Holds two LiveData values for the live stream screen: the stream's state and whether the start
 * action is usable. start seeds both from the meeting's current state and permissions and
 * registers a listener whose events update them; onCleared removes that listener.
 */
package dyte.io.uikit.screens.livestream

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import dyte.io.uikit.DyteUIKitBuilder

import io.evbenor.core.DyteMobileClient
import io.evbenor.core.controllers.LiveStreamState as CoreLiveStreamState
import io.evbenor.core.listeners.DyteLiveStreamEventsListener

/**
 * Turns the meeting's live stream events into the states the live stream screen shows.
 */
class DyteLiveStreamViewModel : ViewModel() {

    sealed class LiveStreamState {
        object Idle : LiveStreamState()
        object Errored : LiveStreamState()
        object Ended : LiveStreamState()
        class Started(val url: String?) : LiveStreamState()
    }

    /**
     * Blocked is set only by the permission check in start; the listener's events move the value
     * to Starting or back to Idle.
     */
    sealed class LiveStreamActionsState {
        object Idle : LiveStreamActionsState()
        object Starting : LiveStreamActionsState()
        object Blocked : LiveStreamActionsState()
    }

    private val meeting: DyteMobileClient = DyteUIKitBuilder.meeting

    val liveStreamStateLiveData = MutableLiveData<LiveStreamState>()
    val liveStreamActionStateLiveData = MutableLiveData<LiveStreamActionsState>()

    /**
     * Blank until the stream has started.
     */
    val liveStreamUrl: String?
        get() = meeting.liveStream.liveStreamUrl.ifBlank { null }

    /**
     * The callbacks use postValue, so they may arrive on any thread; if several land before the
     * main thread runs, observers see only the last.
     */
    private val liveStreamEventsListener = object : DyteLiveStreamEventsListener {
        override fun onLiveStreamStarting() {
            liveStreamActionStateLiveData.postValue(LiveStreamActionsState.Starting)
        }

        override fun onLiveStreamStarted() {
            liveStreamActionStateLiveData.postValue(LiveStreamActionsState.Idle)
            // The URL is read at the moment of the event, and a blank one becomes null.
            liveStreamStateLiveData.postValue(LiveStreamState.Started(liveStreamUrl))
        }

        override fun onLiveStreamEnded() {
            liveStreamActionStateLiveData.postValue(LiveStreamActionsState.Idle)
            liveStreamStateLiveData.postValue(LiveStreamState.Ended)
        }

        override fun onLiveStreamErrored() {
            liveStreamActionStateLiveData.postValue(LiveStreamActionsState.Idle)
            liveStreamStateLiveData.postValue(LiveStreamState.Errored)
        }
    }

    fun start() {
        meeting.addLiveStreamEventsListener(liveStreamEventsListener)
        // value is set directly, so start must run on the main thread.
        liveStreamActionStateLiveData.value =
            if (meeting.localUser.permissions.liveStream.canLiveStream) LiveStreamActionsState.Idle
            else LiveStreamActionsState.Blocked
        // Any state other than STARTED, ERRORED or STOPPED shows as Idle.
        liveStreamStateLiveData.value = when (meeting.liveStream.state) {
            CoreLiveStreamState.STARTED -> LiveStreamState.Started(liveStreamUrl)
            CoreLiveStreamState.ERRORED -> LiveStreamState.Errored
            CoreLiveStreamState.STOPPED -> LiveStreamState.Ended
            else -> LiveStreamState.Idle
        }
    }

    override fun onCleared() {
        meeting.removeLiveStreamEventsListener(liveStreamEventsListener)
        super.onCleared()
    }
}
