package io.evbenor.core

import io.evbenor.core.controllers.Controller
import io.evbenor.core.feat.DyteChat
import io.evbenor.core.feat.DyteLiveStream
import io.evbenor.core.feat.DyteMeta
import io.evbenor.core.feat.DytePlugins
import io.evbenor.core.feat.DytePoll
import io.evbenor.core.feat.DyteRecording
import io.evbenor.core.feat.DyteStage
import io.evbenor.core.listeners.DyteChatChannelEventsListener
import io.evbenor.core.listeners.DyteChatEventsListener
import io.evbenor.core.listeners.DyteDataUpdateListener
import io.evbenor.core.listeners.DyteLiveStreamEventsListener
import io.evbenor.core.listeners.DyteMeetingRoomEventsListener
import io.evbenor.core.listeners.DyteParticipantEventsListener
import io.evbenor.core.listeners.DytePluginEventsListener
import io.evbenor.core.listeners.DytePollEventsListener
import io.evbenor.core.listeners.DyteRecordingEventsListener
import io.evbenor.core.listeners.DyteSelfEventsListener
import io.evbenor.core.listeners.DyteStageEventListener
import io.evbenor.core.listeners.DyteWaitlistEventsListener
import io.evbenor.core.models.DyteMeetingInfo
import io.evbenor.core.models.DyteMeetingInfoV2
import io.evbenor.core.models.DyteRoomParticipants
import io.evbenor.core.models.DyteSelfParticipant
import io.evbenor.core.observability.DyteLogger
import io.evbenor.core.platform.IDytePlatformUtilsProvider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withContext

/** An implementation of the IDyteClient interface. */
open class DyteMobileClient(dytePlatformUtilsProvider: IDytePlatformUtilsProvider) :
    IDyteClient {
    private var controller = Controller(dytePlatformUtilsProvider)
    /**
     * Every lifecycle call (init, joinRoom, leaveRoom, release) is launched on this one thread, so
     * they run one at a time in the order they were called. Each public method returns at once,
     * and the work happens later on this thread.
     */
    private val serialScope =
        CoroutineScope(
            newSingleThreadContext(DyteMobileClient::class.java.simpleName) +
                SupervisorJob() +
                CoroutineExceptionHandler { _, e -> e.printStackTrace() }
        )

    /** The participant themself. */
    override val localUser: DyteSelfParticipant
        get() {
            // Every participant and feature getter reads the controller on each access, on the
            // caller's thread and without going through the serial thread.
            return controller.self
        }

    /** The participants in the meeting. */
    override val participants: DyteRoomParticipants
        get() {
            return controller.participants
        }

    /** Allows the user to fetch and send text messages to other participants. */
    override val chat: DyteChat
        get() {
            return controller.chat
        }

    /** Enables to manage a recording with all participants in the meeting. */
    override val recording: DyteRecording
        get() {
            return controller.recording
        }

    /** The polls module for the meeting. */
    override val polls: DytePoll
        get() {
            return controller.polls
        }

    /** Metadata about the meeting. */
    override val meta: DyteMeta
        get() {
            return controller.meta
        }

    /** The plugins on this meeting. */
    override val plugins: DytePlugins
        get() {
            return controller.plugins
        }

    /** The livestream of the meeting. */
    override val liveStream: DyteLiveStream
        get() {
            return controller.liveStream
        }

    /** The stage of the meeting. */
    override val stage: DyteStage
        get() {
            return controller.stage
        }

    /**
     * Initialize function initialized the Meeting object with the required dyteMeetingInfo.
     *
     * @param dyteMeetingInfo Details related to the meeting and the participant.
     */
    override fun init(dyteMeetingInfo: DyteMeetingInfo) {
        // This overload gives the caller no callback, so it cannot tell whether initialization
        // succeeded. A later joinRoom is queued behind this job on the serial thread and runs only
        // after this job finishes.
        serialScope.launch { controller.init(dyteMeetingInfo) }
    }

    /**
     * Init function initialized the Meeting object with the required dyteMeetingInfo.
     *
     * @param dyteMeetingInfo Details related to the meeting and the participant.
     * @param onSuccess Fired when things succeed
     * @param onFailed Fired when things go wrong.
     */
    override fun init(dyteMeetingInfo: DyteMeetingInfo, onSuccess: () -> Unit, onFailed: () -> Unit) {
        // The callbacks are passed into controller.init, which decides when to fire them. The
        // catch here handles only exceptions that escape controller.init.
        serialScope.launch {
            try {
                controller.init(dyteMeetingInfo, onSuccess, onFailed)
            } catch (e: Exception) {
                DyteLogger.error("DyteMeeting::init::${e.message}", e)
                // The failure callback is posted to the main scope rather than awaited. The serial
                // thread moves on to the next queued job without waiting for onFailed to run.
                MainScope().launch { onFailed() }
            }
        }
    }

    /**
     * Initialize function initialized the Meeting object with the required dyteMeetingInfo.
     *
     * @param dyteMeetingInfo Details related to the meeting and the participant.
     */
    override fun init(dyteMeetingInfo: DyteMeetingInfoV2) {
        // DyteMeetingInfoV2 uses the same serial queue as the DyteMeetingInfo overload, so mixed
        // init calls run in the order they were made.
        serialScope.launch { controller.init(dyteMeetingInfo) }
    }

    /**
     * Init function initialized the Meeting object with the required dyteMeetingInfo.
     *
     * @param dyteMeetingInfo Details related to the meeting and the participant.
     * @param onInitCompleted Fired once initialized
     * @param onInitFailed Fired when things go wrong.
     */
    override fun init(dyteMeetingInfo: DyteMeetingInfoV2, onInitCompleted: () -> Unit, onInitFailed: () -> Unit) {
        // This follows the same rules as the DyteMeetingInfo overload with callbacks.
        // controller.init receives the callbacks, and any exception that escapes it is logged and
        // reported through onInitFailed on the main scope.
        serialScope.launch {
            try {
                controller.init(dyteMeetingInfo, onInitCompleted, onInitFailed)
            } catch (e: Exception) {
                DyteLogger.error("DyteMeeting::init::${e.message}", e)
                MainScope().launch { onInitFailed() }
            }
        }
    }

    /** Allows user to join the room this Meeting is initialized with. */
    override fun joinRoom() {
        // No callback is given here, so the caller learns the result of the join only through the
        // room event listeners.
        serialScope.launch { controller.joinRoom() }
    }

    /**
     * Allows the user to join the room with onSuccess and onFailed callback.
     *
     * @param onSuccess Fired when the room is successfully joined.
     * @param onFailed Fired when things go wrong.
     */
    override fun joinRoom(onSuccess: () -> Unit, onFailed: () -> Unit) {
        serialScope.launch {
            try {
                // onSuccess and onFailed are handed to the controller, so on a normal return this
                // method does not fire either callback itself.
                controller.joinRoom(onSuccess, onFailed)
            } catch (error: Exception) {
                // withContext suspends the serial thread until onFailed returns on Main. Any
                // queued leaveRoom or release waits for the callback to finish. The callback runs
                // before the error is printed and logged.
                withContext(Dispatchers.Main) { onFailed() }
                error.printStackTrace()
                DyteLogger.error("DyteMeeting::join_room_error ${error.message}", error)
            }
        }
    }

    /** Leaves the room. */
    override fun leaveRoom() {
        // Leaving is queued behind any pending init or join, so it cannot run ahead of a join that
        // was launched earlier.
        serialScope.launch { controller.leaveRoom() }
    }

    /** Leaves the room with onSuccess, onFailed callback. */
    override fun leaveRoom(onSuccess: () -> Unit, onFailed: () -> Unit) {
        serialScope.launch {
            try {
                // Unlike joinRoom, controller.leaveRoom takes no callbacks. Success is reported
                // here, and only after controller.leaveRoom returns without throwing.
                controller.leaveRoom()
                // The success callback runs on Main while the serial thread waits for it to
                // return.
                withContext(Dispatchers.Main) { onSuccess() }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { onFailed() }
                DyteLogger.error("DyteMeeting::leave_room_error", e)
            }
        }
    }

    /** Releases the controller. */
    override fun release() {
        // Release is queued like the other lifecycle calls, so it runs only after every init, join
        // and leave that was launched before it.
        serialScope.launch { controller.release() }
    }

    /**
     * Adds a listener for meeting room events.
     *
     * @param roomEventListener The listener to add
     */
    override fun addMeetingRoomEventsListener(roomEventListener: DyteMeetingRoomEventsListener) {
        // A room listener is registered with two separate sources, the socket controller and the
        // event controller. removeMeetingRoomEventsListener has to remove it from both, or one
        // source keeps calling it.
        controller.socketController.addMainThreadListener(roomEventListener)
        controller.eventController.addRoomEventListener(roomEventListener)
    }

    /**
     * Removes a previously added listener for meeting room events.
     *
     * @param roomEventListener The listener to remove
     */
    override fun removeMeetingRoomEventsListener(roomEventListener: DyteMeetingRoomEventsListener) {
        // This mirrors the two registrations made in addMeetingRoomEventsListener.
        controller.socketController.removeMainThreadListener(roomEventListener)
        controller.eventController.removeRoomEventListener(roomEventListener)
    }

    /**
     * Adds a listener for self events.
     *
     * @param selfEventsListener The listener to add
     */
    override fun addSelfEventsListener(selfEventsListener: DyteSelfEventsListener) {
        // Listener registration runs directly on the caller's thread, not on the serial thread. A
        // listener added right after init is therefore in place before the queued init job runs.
        controller.selfEventListeners.addMainThreadListener(selfEventsListener)
    }

    /**
     * Removes a previously added listener for self events.
     *
     * @param selfEventsListener The listener to remove
     */
    override fun removeSelfEventsListener(selfEventsListener: DyteSelfEventsListener) {
        controller.selfEventListeners.removeMainThreadListener(selfEventsListener)
    }

    /**
     * Adds a listener for participant events.
     *
     * @param participantEventsListener The listener to add
     */
    override fun addParticipantEventsListener(participantEventsListener: DyteParticipantEventsListener) {
        controller.participantEventListener.addMainThreadListener(participantEventsListener)
    }

    /**
     * Removes a previously added listener for participant events.
     *
     * @param participantEventsListener The listener to remove
     */
    override fun removeParticipantEventsListener(participantEventsListener: DyteParticipantEventsListener) {
        controller.participantEventListener.removeMainThreadListener(participantEventsListener)
    }

    /**
     * Adds a listener for plugin events.
     *
     * @param pluginEventsListener The listener to add
     */
    override fun addPluginEventsListener(pluginEventsListener: DytePluginEventsListener) {
        controller.pluginsEventsListener.addMainThreadListener(pluginEventsListener)
    }

    /**
     * Removes a previously added listener for plugin events.
     *
     * @param pluginEventsListener The listener to remove
     */
    override fun removePluginEventsListener(pluginEventsListener: DytePluginEventsListener) {
        controller.pluginsEventsListener.removeMainThreadListener(pluginEventsListener)
    }

    /**
     * Adds a listener for livestream events.
     *
     * @param liveStreamEventsListener The listener to add
     */
    override fun addLiveStreamEventsListener(liveStreamEventsListener: DyteLiveStreamEventsListener) {
        // Livestream listeners are held by the event controller, not by a main-thread listener
        // list like most other kinds. Which thread they are called on depends on the event
        // controller.
        controller.eventController.addLiveStreamEventListener(liveStreamEventsListener)
    }

    /**
     * Removes a previously added listener for livestream events.
     *
     * @param liveStreamEventsListener The listener to remove
     */
    override fun removeLiveStreamEventsListener(liveStreamEventsListener: DyteLiveStreamEventsListener) {
        controller.eventController.removeLiveStreamEventListener(liveStreamEventsListener)
    }

    /**
     * Adds a listener for waitlist events.
     *
     * @param waitlistEventsListener The listener to add
     */
    override fun addWaitlistEventsListener(waitlistEventsListener: DyteWaitlistEventsListener) {
        controller.waitlistEventsListener.addMainThreadListener(waitlistEventsListener)
    }

    /**
     * Removes a previously added listener for waitlist events.
     *
     * @param waitlistEventsListener The listener to remove
     */
    override fun removeWaitlistEventsListener(waitlistEventsListener: DyteWaitlistEventsListener) {
        controller.waitlistEventsListener.removeMainThreadListener(waitlistEventsListener)
    }

    /**
     * Adds a listener for stage events.
     *
     * @param stageEventsListener The listener to add
     */
    override fun addStageEventsListener(stageEventsListener: DyteStageEventListener) {
        controller.stageEventListeners.addMainThreadListener(stageEventsListener)
    }

    /**
     * Removes a previously added listener for stage events.
     *
     * @param stageEventsListener The listener to remove
     */
    override fun removeStageEventsListener(stageEventsListener: DyteStageEventListener) {
        controller.stageEventListeners.removeMainThreadListener(stageEventsListener)
    }

    /**
     * Adds a listener for chat events.
     *
     * @param chatEventsListener The listener to add
     */
    override fun addChatEventsListener(chatEventsListener: DyteChatEventsListener) {
        controller.chatEventListeners.addMainThreadListener(chatEventsListener)
    }

    /**
     * Removes a previously added listener for chat events.
     *
     * @param chatEventsListener The listener to remove
     */
    override fun removeChatEventsListener(chatEventsListener: DyteChatEventsListener) {
        controller.chatEventListeners.removeMainThreadListener(chatEventsListener)
    }

    /**
     * Adds a listener for recording events.
     *
     * @param recordingEventsListener The listener to add
     */
    override fun addRecordingEventsListener(recordingEventsListener: DyteRecordingEventsListener) {
        controller.recordingEventListeners.addMainThreadListener(recordingEventsListener)
    }

    /**
     * Removes a previously added listener for recording events.
     *
     * @param recordingEventsListener The listener to remove
     */
    override fun removeRecordingEventsListener(recordingEventsListener: DyteRecordingEventsListener) {
        controller.recordingEventListeners.removeMainThreadListener(recordingEventsListener)
    }

    /**
     * Adds a listener for poll events.
     *
     * @param pollEventsListener The listener to add
     */
    override fun addPollEventsListener(pollEventsListener: DytePollEventsListener) {
        controller.pollsEventListener.addMainThreadListener(pollEventsListener)
    }

    /**
     * Removes a previously added listener for poll events.
     *
     * @param pollEventsListener The listener to remove
     */
    override fun removePollEventsListener(pollEventsListener: DytePollEventsListener) {
        controller.pollsEventListener.removeMainThreadListener(pollEventsListener)
    }

    /**
     * Adds a listener for data updates.
     *
     * @param dataUpdateListener The listener to add
     */
    override fun addDataUpdateListener(dataUpdateListener: DyteDataUpdateListener) {
        // Data update listeners are also held by the event controller rather than a main-thread
        // listener list.
        controller.eventController.addDataUpdateListener(dataUpdateListener)
    }

    /**
     * Removes a data update listener
     *
     * @param dataUpdateListener The listener to remove
     */
    override fun removeDataUpdateListener(dataUpdateListener: DyteDataUpdateListener) {
        controller.eventController.removeDataUpdateListener(dataUpdateListener)
    }

    /**
     * Adds a listener for chat channel events.
     *
     * @param chatChannelEventsListener The listener to add.
     */
    override fun addChatChannelEventsListener(chatChannelEventsListener: DyteChatChannelEventsListener) {
        // If chatChannelEventListeners is null when this is called, the listener is silently
        // dropped. It is not stored for later, so it must be added again once the channel
        // listeners exist.
        controller.chatChannelEventListeners?.addMainThreadListener(chatChannelEventsListener)
    }

    /**
     * Removes a previously added listener for chat channel events.
     *
     * @param chatChannelEventsListener The listener to remove.
     */
    override fun removeChatChannelEventsListener(chatChannelEventsListener: DyteChatChannelEventsListener) {
        // If chatChannelEventListeners is null, removal does nothing.
        controller.chatChannelEventListeners?.removeMainThreadListener(chatChannelEventsListener)
    }
}
