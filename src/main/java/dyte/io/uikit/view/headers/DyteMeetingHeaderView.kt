/*
 * Inflates a fixed header layout, passes the meeting client to each child widget, and itself
 * decides whether the grid paginator and the switch-camera button are shown. activate must be
 * called after construction: it stores the client, registers three listeners and does a first
 * refresh. Self video updates and stage-status updates re-check the camera button, and participant
 * updates re-check the paginator. onDetachedFromWindow unregisters the listeners and clears the
 * stored client, so later callbacks and clicks do nothing until activate runs again.
 */
package dyte.io.uikit.view.headers

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import dyte.io.uikit.R
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.utils.ViewUtils
import dyte.io.uikit.view.DyteClockView
import dyte.io.uikit.view.DyteGridPaginatorView
import dyte.io.uikit.view.DyteLiveStreamIndicator
import dyte.io.uikit.view.DyteMeetingTitleView
import dyte.io.uikit.view.DyteParticipantCountView
import dyte.io.uikit.view.DyteRecordingIndicator

import io.evbenor.core.DyteMobileClient
import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.listeners.DyteParticipantEventsListener
import io.evbenor.core.listeners.DyteSelfEventsListener
import io.evbenor.core.listeners.DyteStageEventListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant
import io.evbenor.core.models.DyteMeetingType
import io.evbenor.core.models.DyteRoomParticipants
import io.evbenor.core.network.info.DyteMediaRoomType

import kotlin.ReplaceWith
import dyte.io.uikit.utils.ViewUtils.gone
import dyte.io.uikit.utils.ViewUtils.visible

class DyteMeetingHeaderView : DyteHeaderView {

  /**
   * Null before activate and after detach; every listener and the click handler check it before
   * acting.
   */
  private var meeting: DyteMobileClient? = null

  /**
   * All of these are bound by init, which every constructor calls, so they are set before any
   * other member runs.
   */
  private lateinit var liveStreamIndicator: DyteLiveStreamIndicator
  private lateinit var meetingTitleView: DyteMeetingTitleView
  private lateinit var switchCameraImageView: ImageView
  private lateinit var recordingIndicator: DyteRecordingIndicator
  private lateinit var paginator: DyteGridPaginatorView
  private lateinit var participantCountView: DyteParticipantCountView
  private lateinit var meetingClockView: DyteClockView

  /**
   * Each constructor ends in init, which ignores its style arguments and only inflates and binds
   * the children.
   */
  constructor(context: Context) : super(context) {
    init(null, 0, 0)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    init(attrs, 0, 0)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    init(attrs, defStyleAttr, 0)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
  ) {
    init(attrs, defStyleAttr, defStyleRes)
  }

  private val selfEventsListener = object : DyteSelfEventsListener {
    // The camera button needs video enabled, so a video change re-checks its visibility.
    override fun onVideoUpdate(videoEnabled: Boolean) {
      super.onVideoUpdate(videoEnabled)
      meeting?.let { refreshSwitchCameraVisibility(it) }
    }

    @Deprecated("Please use DyteStageEventListener.onStageStatusUpdated()")
    override fun onStageStatusUpdated(status: StageStatus) {
      super.onStageStatusUpdated(status)
    }
  }

  private val participantEventsListener: DyteParticipantEventsListener =
    object : DyteParticipantEventsListener {
      // An update may change the page count, so the paginator visibility is computed again.
      override fun onUpdate(participants: DyteRoomParticipants) {
        super.onUpdate(participants)
        refreshMeetingMeta()
      }
    }

  private val selfStageStatusListener = object : DyteStageEventListener {
    @Deprecated(
      message = "use onParticipantStartedPresenting() instead",
      ReplaceWith("onParticipantStartedPresenting(participant)")
    )
    override fun onPresentRequestAccepted(participant: DyteJoinedMeetingParticipant) {
      super.onPresentRequestAccepted(participant)
    }

    override fun onStageStatusUpdated(stageStatus: StageStatus) {
      super.onStageStatusUpdated(stageStatus)
      // Going on or off stage can show or hide the camera button.
      meeting?.let { refreshSwitchCameraVisibility(it) }
    }
  }

  /**
   * Attaches the click handler, then sets the button's starting visibility from the current state.
   */
  private fun activateSwitchCameraButton(meeting: DyteMobileClient) {
    switchCameraImageView.setOnClickListener { onSwitchCameraClicked() }
    refreshSwitchCameraVisibility(meeting)
  }

  private fun init(attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) {
    // Attaches the layout to this view; the ids looked up below must exist in that layout, or
    // findViewById returns null for a non-null field.
    inflate(context, R.layout.view_dyte_meeting_header, this)
    liveStreamIndicator =
      findViewById(R.id.dytelivestreamindicator_dyte_header)
    meetingTitleView = findViewById(R.id.dytemeetingtitletextview_dyte_header)
    meetingClockView = findViewById(R.id.dyteclockview_dyte_header)
    switchCameraImageView = findViewById(R.id.imageview_dyte_header_switch_camera)
    recordingIndicator = findViewById(R.id.dyterecordingindicator_dyte_header)
    paginator = findViewById(R.id.dytegridpaginatorview_dyte_header)
    participantCountView = findViewById(R.id.dyteparticipantcountview_dyte_header)
  }

  private fun onSwitchCameraClicked() {
    // Does nothing once the view is detached, because detaching clears meeting. The lookup finds
    // nothing, and no switch happens, when no device has a type different from the selected one, for
    // example with a single camera. With a null selected device, any device with a non-null type
    // matches.
    meeting?.let { joinedMeeting ->
      val currentVideoDevice = joinedMeeting.localUser.getSelectedVideoDevice()
      // switch to the first camera whose type differs from the current one
      joinedMeeting.localUser.getVideoDevices().firstOrNull { it.type != currentVideoDevice?.type }
        ?.let {
          joinedMeeting.localUser.setVideoDevice(it)
        }
    }
  }

  private fun refreshMeetingMeta() {
    // && binds tighter than ||, so the paginator hides for a HIVE-room webinar, or whenever
    // pageCount is exactly 1. For example, a non-webinar meeting with pageCount 2 shows it, and
    // the same meeting with pageCount 1 hides it. With meeting null, both sides are false and it
    // shows.
    val shouldMakePaginatorGone = meeting?.localUser?.mediaRoomType == DyteMediaRoomType.HIVE &&
            meeting?.meta?.meetingType == DyteMeetingType.WEBINAR
      || meeting?.participants?.pageCount == 1
    
    if (shouldMakePaginatorGone) {
      paginator.gone()
    } else {
      paginator.visible()
    }
  }

  private fun refreshSwitchCameraVisibility(meeting: DyteMobileClient) {
    // Visible only when the user is on stage with video on. Otherwise it is hidden only if it is
    // currently VISIBLE, so an INVISIBLE state is left as it is.
    if (meeting.localUser.stageStatus == StageStatus.ON_STAGE && meeting.localUser.videoEnabled) {
      switchCameraImageView.visibility = VISIBLE
    } else if (switchCameraImageView.visibility == VISIBLE) {
      switchCameraImageView.visibility = GONE
    }
  }

  override fun activate(meeting: DyteMobileClient) {
    // The meeting is stored before the listeners are added and the button is wired, because their
    // callbacks read this field. refreshMeetingMeta runs last so the paginator reflects the
    // current page count.
    this.meeting = meeting
    this.meeting?.addSelfEventsListener(selfEventsListener)
    this.meeting?.addParticipantEventsListener(participantEventsListener)
    this.meeting?.addStageEventsListener(selfStageStatusListener)
    activateSwitchCameraButton(meeting)
    meetingTitleView.activate(meeting)
    participantCountView.activate(meeting)
    recordingIndicator.activate(meeting)
    meetingClockView.activate(meeting)
    paginator.activate(meeting)
    liveStreamIndicator.refresh(meeting)
    refreshMeetingMeta()
  }

  override fun applyDesignTokens(designTokens: DyteDesignTokens) {
    // The paginator and live stream indicator receive no tokens here.
    super.applyDesignTokens(designTokens)
    meetingTitleView.applyDesignTokens(designTokens)
    recordingIndicator.applyDesignTokens(designTokens)
    participantCountView.applyDesignTokens(designTokens)
    meetingClockView.applyDesignTokens(designTokens)
  }

  override fun onDetachedFromWindow() {
    // Listeners are removed through the stored reference, so this must happen before meeting is
    // set to null.
    meeting?.removeSelfEventsListener(selfEventsListener)
    meeting?.removeParticipantEventsListener(participantEventsListener)
    meeting?.removeStageEventsListener(selfStageStatusListener)
    meeting = null
    switchCameraImageView.setOnClickListener(null)
    super.onDetachedFromWindow()
  }
}
