/*
 * Turns meeting SDK callbacks into observable state for a meeting screen. start() registers
 * listener objects on the meeting and, on its first call, initializes the meeting from the meeting
 * info the UI kit holds. The callbacks then push DyteMeetingState values into stateLiveData, short
 * texts into meetingNotificationFlow, and stage and reconnect flags into the other LiveData. The
 * listeners share the private flag userIsInMeetingRoom, which gates repeat join handling and
 * reconnect notices. All listeners are removed before each re-registration and when the ViewModel
 * is cleared.
 */
package dyte.io.uikit.screens

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dyte.io.uikit.DyteUIKitBuilder

import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.feat.DyteChatMessage
import io.evbenor.core.feat.DyteMessageType
import io.evbenor.core.feat.DytePollMessage
import io.evbenor.core.feat.DyteTextMessage
import io.evbenor.core.feat.DyteWaitlistedParticipant
import io.evbenor.core.listeners.DyteChatEventsListener
import io.evbenor.core.listeners.DyteMeetingRoomEventsListener
import io.evbenor.core.listeners.DyteParticipantEventsListener
import io.evbenor.core.listeners.DytePollEventsListener
import io.evbenor.core.listeners.DyteSelfEventsListener
import io.evbenor.core.listeners.DyteStageEventListener
import io.evbenor.core.listeners.DyteWaitlistEventsListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant
import io.evbenor.core.models.DyteMeetingType
import io.evbenor.core.models.WaitListStatus

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

internal class DyteMeetingViewModel : ViewModel() {

  /**
   * Set true when a join completes, and cleared on leave, removal, join or reconnection failure
   * and waitlisting. While it is true, repeated join callbacks leave the state alone and reconnect
   * notices are allowed.
   */
  private var userIsInMeetingRoom = false

  /**
   * Every case except Error is a singleton object, so checks such as stateLiveData.value !=
   * LiveStream compare by identity. Error carries a user-facing message plus the exception behind
   * it.
   */
  sealed class DyteMeetingState {
    object None : DyteMeetingState()

    object Loading : DyteMeetingState()

    object Setup : DyteMeetingState()

    object Webinar : DyteMeetingState()

    object GroupCall : DyteMeetingState()

    object LiveStream : DyteMeetingState()

    object AudioRoom : DyteMeetingState()

    object Left : DyteMeetingState()

    object WaitingRoom : DyteMeetingState()

    object WaitingRoomEntryRejected : DyteMeetingState()

    object Removed : DyteMeetingState()

    class Error(val errorMessage: String, val exception: Exception) : DyteMeetingState()
  }

  /**
   * Holds null until the init block sets None, and start() needs to see None to decide whether to
   * initialize the meeting. Values are written with setValue, which LiveData allows only on the
   * main thread, so the listeners writing here must be called on it.
   */
  val stateLiveData = MutableLiveData<DyteMeetingState>()
  /**
   * Created with no replay and no extra buffer, so an emit with no active collector returns at
   * once and the text is dropped.
   */
  val meetingNotificationFlow = MutableSharedFlow<String>()
  /**
   * True only after a livestream user's request to join stage is accepted; any other handled stage
   * status resets it to false.
   */
  val selfStageLiveData = MutableLiveData<Boolean>()

  private val _meetingRoomProcessing = MutableLiveData<Boolean>()
  /**
   * The cast exposes the same object with a read-only type, so outside code cannot set the
   * reconnect flag.
   */
  val meetingRoomProcessing = _meetingRoomProcessing as LiveData<Boolean>

  /**
   * emit suspends, so each notification gets its own coroutine in viewModelScope, which is
   * cancelled when the ViewModel is cleared.
   */
  private fun emitNotification(notification: String) {
    viewModelScope.launch {
      meetingNotificationFlow.emit(notification)
    }
  }

  /**
   * Both are resolved on first access, not at construction, so DyteUIKitBuilder must hold a ready
   * UI kit before start() or any listener reads meeting.
   */
  val uiKit by lazy { DyteUIKitBuilder.dyteUIKit }
  val meeting by lazy { uiKit.meeting }

  private val dyteMeetingEventsListener = object : DyteMeetingRoomEventsListener {

    // Only the first reconnecting callback shows the notice and sets this flag; later ones are
    // ignored until reconnection succeeds or fails.
    private var reconnectingToMeetingRoom = false

    override fun onMeetingInitStarted() {
      super.onMeetingInitStarted()

      stateLiveData.value = DyteMeetingState.Loading
    }

    override fun onMeetingInitCompleted() {
      super.onMeetingInitCompleted()

      stateLiveData.value = DyteMeetingState.Setup
    }

    override fun onMeetingInitFailed(exception: Exception) {
      super.onMeetingInitFailed(exception)

      stateLiveData.value = DyteMeetingState.Error(
        exception.localizedMessage ?: "Something went wrong, Please try again later",
        exception
      )
    }

    override fun onMeetingRoomJoinStarted() {
      super.onMeetingRoomJoinStarted()

      // Once the user is in the room, a repeated join start must not drop the visible call back to
      // Loading.
      if (userIsInMeetingRoom) return

      stateLiveData.value = DyteMeetingState.Loading
    }

    override fun onMeetingRoomJoinCompleted() {
      super.onMeetingRoomJoinCompleted()

      println("DyteMobileClient | DyteMeetingViewModel onMeetingRoomJoinCompleted ${meeting.meta.meetingType}")

      if (userIsInMeetingRoom) return

      // For a livestream, a user already ON_STAGE gets the GroupCall layout and everyone else the
      // LiveStream viewer layout. CHAT shows an error, and any other type leaves the state
      // unchanged but still marks the user as in the room.
      when (meeting.meta.meetingType) {
        DyteMeetingType.WEBINAR -> stateLiveData.value = DyteMeetingState.Webinar
        DyteMeetingType.GROUP_CALL -> stateLiveData.value = DyteMeetingState.GroupCall
        DyteMeetingType.LIVESTREAM -> {
          if (meeting.stage.stageStatus == StageStatus.ON_STAGE) {
            stateLiveData.value = DyteMeetingState.GroupCall
          } else {
            stateLiveData.value = DyteMeetingState.LiveStream
          }
        }
        DyteMeetingType.AUDIO_ROOM -> {
          stateLiveData.value = DyteMeetingState.AudioRoom
        }
        DyteMeetingType.CHAT -> stateLiveData.value = DyteMeetingState.Error(
          "This meeting type is not supported",
          Exception("Unsupported meeting type")
        )
        else -> { }
      }

      // Set after the switch, so any later join-completed callback returns early above.
      userIsInMeetingRoom = true
    }

    override fun onMeetingRoomJoinFailed(exception: Exception) {
      super.onMeetingRoomJoinFailed(exception)

      // Clearing the flag lets a later join attempt choose the screen again.
      userIsInMeetingRoom = false

      stateLiveData.value = DyteMeetingState.Error(
        exception.localizedMessage ?: "Something went wrong, Please try again later",
        exception
      )
    }

    override fun onMeetingRoomLeaveCompleted() {
      super.onMeetingRoomLeaveCompleted()

      userIsInMeetingRoom = false

      stateLiveData.value = DyteMeetingState.Left
    }

    override fun onReconnectingToMeetingRoom() {
      super.onReconnectingToMeetingRoom()

      // The notice appears only while the user is in the room, and only once per outage.
      if (userIsInMeetingRoom && !reconnectingToMeetingRoom) {
        emitNotification("Connection lost. Trying to reconnect...")
        _meetingRoomProcessing.value = true
        reconnectingToMeetingRoom = true
      }
    }

    override fun onReconnectedToMeetingRoom() {
      super.onReconnectedToMeetingRoom()

      if (userIsInMeetingRoom) {
        // Resetting the guard lets the next connection drop produce a fresh notice.
        reconnectingToMeetingRoom = false
        emitNotification("Connection restored")
        _meetingRoomProcessing.value = false
      }
    }

    override fun onMeetingRoomReconnectionFailed() {
      super.onMeetingRoomReconnectionFailed()

      // Ends any reconnect in progress, turns processing off and shows the error state.
      if (userIsInMeetingRoom) {
        reconnectingToMeetingRoom = false
        _meetingRoomProcessing.value = false

        // With the flag cleared, a later join completion picks a screen again.
        userIsInMeetingRoom = false

        stateLiveData.value = DyteMeetingState.Error(
          "Reconnection failed, Please try again later",
          Exception("Failed to reconnect")
        )
      }
    }
  }

  private val chatEventsListener = object : DyteChatEventsListener {
    override fun onNewChatMessage(message: DyteChatMessage) {
      super.onNewChatMessage(message)

      // The config is read on every message, so changing showToast takes effect on the next
      // message.
      if (!DyteUIKitBuilder.dyteUIKit.config.notificationsConfig.chatNotificationConfig.showToast) return

      // The when covers the three message types. TEXT is cast to DyteTextMessage to read its body.
      val notification = when (message.type) {
        DyteMessageType.TEXT -> "${message.displayName}: ${(message as DyteTextMessage).message}"
        DyteMessageType.IMAGE -> "${message.displayName}: Shared new image"
        DyteMessageType.FILE -> "${message.displayName}: Shared new file"
      }

      emitNotification(notification)
    }
  }

  private val dyteLocalUserEventsListener = object : DyteSelfEventsListener {
    override fun onRemovedFromMeeting() {
      super.onRemovedFromMeeting()

      stateLiveData.value = DyteMeetingState.Removed

      // Cleared so that a later join completion selects a screen again instead of returning early.
      userIsInMeetingRoom = false
    }

    override fun onWaitListStatusUpdate(waitListStatus: WaitListStatus) {
      super.onWaitListStatusUpdate(waitListStatus)

      // WAITING shows the waiting room and clears the in-room flag. REJECTED shows the rejection
      // screen. NONE or ACCEPTED give Loading for webinars and group calls, and LiveStream for
      // livestreams and every other type. Any further status returns without touching the state.
      stateLiveData.value = when (waitListStatus) {
        WaitListStatus.WAITING -> {
          if (userIsInMeetingRoom) userIsInMeetingRoom = false

          DyteMeetingState.WaitingRoom
        }

        WaitListStatus.REJECTED -> DyteMeetingState.WaitingRoomEntryRejected

        WaitListStatus.NONE, WaitListStatus.ACCEPTED -> {
          when (meeting.meta.meetingType) {
            DyteMeetingType.WEBINAR -> DyteMeetingState.Loading
            DyteMeetingType.LIVESTREAM -> DyteMeetingState.LiveStream
            DyteMeetingType.GROUP_CALL -> DyteMeetingState.Loading
            else -> {
              DyteMeetingState.LiveStream
            }
          }
        }
        else -> return
      }
    }
  }

  private val dyteParticipantEventsListener = object : DyteParticipantEventsListener {
    override fun onParticipantJoin(participant: DyteJoinedMeetingParticipant) {
      super.onParticipantJoin(participant)

      if (!DyteUIKitBuilder.dyteUIKit.config.notificationsConfig.participantJoinConfig.showToast) return
      // The ids are compared so that the local user's own join is not announced; the leave handler
      // below does the same.
      if (participant.id != meeting.localUser.id) {
        emitNotification("${participant.name} just joined")
      }
    }

    override fun onParticipantLeave(participant: DyteJoinedMeetingParticipant) {
      super.onParticipantLeave(participant)

      if (!DyteUIKitBuilder.dyteUIKit.config.notificationsConfig.participantLeaveConfig.showToast) return
      if (participant.id != meeting.localUser.id) {
        emitNotification("${participant.name} left")
      }
    }
  }

  private val dyteWaitlistEventsListener = object : DyteWaitlistEventsListener {
    override fun onWaitListParticipantJoined(participant: DyteWaitlistedParticipant) {
      super.onWaitListParticipantJoined(participant)

      // Unlike the chat, participant and poll listeners, this one checks no notification config,
      // so every waitlist join is announced.
      emitNotification("${participant.name} is requesting to join the meeting")
    }
  }

  private val dytePollEventsListener = object: DytePollEventsListener {
    override fun onNewPoll(poll: DytePollMessage) {
      super.onNewPoll(poll)

      if (!DyteUIKitBuilder.dyteUIKit.config.notificationsConfig.pollNotificationConfig.showToast) return

      emitNotification("New poll created by ${poll.createdBy}")
    }
  }

  private var stageEventListener: DyteStageEventListener? = null

  private fun removeListeners() {
    // The field is null before the first start(), so the safe call skips it.
    stageEventListener?.let { meeting.removeStageEventsListener(it) }
    meeting.removeMeetingRoomEventsListener(dyteMeetingEventsListener)
    meeting.removeSelfEventsListener(dyteLocalUserEventsListener)
    meeting.removeParticipantEventsListener(dyteParticipantEventsListener)
    meeting.removeChatEventsListener(chatEventsListener)
    meeting.removeWaitlistEventsListener(dyteWaitlistEventsListener)
    meeting.removePollEventsListener(dytePollEventsListener)
  }

  override fun onCleared() {
    super.onCleared()

    removeListeners()
  }

  fun start() {
    // Removing first means that calling start() again leaves each listener registered once rather
    // than receiving every callback twice.
    removeListeners()

    meeting.addMeetingRoomEventsListener(dyteMeetingEventsListener)
    meeting.addSelfEventsListener(dyteLocalUserEventsListener)
    meeting.addParticipantEventsListener(dyteParticipantEventsListener)
    meeting.addChatEventsListener(chatEventsListener)
    meeting.addWaitlistEventsListener(dyteWaitlistEventsListener)
    meeting.addPollEventsListener(dytePollEventsListener)

    // The stage listener is kept in a field so removeListeners() can unregister it.
    stageEventListener = object : DyteStageEventListener {
      override fun onStageStatusUpdated(stageStatus: StageStatus) {
        super.onStageStatusUpdated(stageStatus)

        // ON_STAGE, OFF_STAGE and the request and rejection statuses set selfStageLiveData to
        // false and, in a livestream, switch the screen to LiveStream if it is not already there.
        // ACCEPTED_TO_JOIN_STAGE sets it to true only for livestreams. Other statuses are ignored.
        when (stageStatus) {
          StageStatus.ON_STAGE, StageStatus.OFF_STAGE,
          StageStatus.REQUESTED_TO_JOIN_STAGE,
          StageStatus.REJECTED_TO_JOIN_STAGE -> {
            selfStageLiveData.value = false
            if (meeting.meta.meetingType == DyteMeetingType.LIVESTREAM &&
              stateLiveData.value != DyteMeetingState.LiveStream
            ) {
              stateLiveData.value = DyteMeetingState.LiveStream
            }
          }
          StageStatus.ACCEPTED_TO_JOIN_STAGE -> {
            if (meeting.meta.meetingType == DyteMeetingType.LIVESTREAM) {
              selfStageLiveData.value = true
            }
          }
          else -> {}
        }
      }

      override fun onPresentRequestAdded(participant: DyteJoinedMeetingParticipant) {
        super.onPresentRequestAdded(participant)

        emitNotification("${participant.name} has requested to join stage")
      }
    }
    // The !! reads the field assigned just above, so it is non-null here.
    meeting.addStageEventsListener(stageEventListener!!)

    // Only the first start() initializes the meeting; later calls only reattach listeners.
    // meetingInfo is preferred over meetingInfoV2, and if both are null nothing is initialized and
    // the state stays None.
    if (stateLiveData.value == DyteMeetingState.None) {
      if (uiKit.meetingInfo != null) {
        uiKit.meeting.init(uiKit.meetingInfo!!)
      } else if (uiKit.meetingInfoV2 != null) {
        uiKit.meeting.init(uiKit.meetingInfoV2!!)
      }
    }
  }

  init {
    // This runs after the property initializers above and gives start() its None starting point.
    stateLiveData.value = DyteMeetingState.None
  }
}
