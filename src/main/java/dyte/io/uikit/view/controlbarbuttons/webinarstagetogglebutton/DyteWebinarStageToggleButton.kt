/*
 * Maps the meeting's stage status and the local user's stage permissions to one of nine button
 * states. A click in a settled state makes the matching stage call. After a click the button shows
 * an in-between state with a processing indicator. The next stage status event calls refresh,
 * which reads the status again and replaces that state. Nothing happens until activate runs, and
 * deactivate, also run on detach, stops the listening.
 */
package dyte.io.uikit.view.controlbarbuttons.webinarstagetogglebutton

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import dyte.io.uikit.R
import dyte.io.uikit.utils.DyteUtils.canJoinStage
import dyte.io.uikit.utils.DyteUtils.canRequestToJoinStage
import dyte.io.uikit.view.controlbarbuttons.DyteControlBarButton
import io.evbenor.core.DyteMobileClient
import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.listeners.DyteStageEventListener

/**
 * Webinar stage button: request to join, cancel the request, join once allowed, or leave the
 * stage, following the local user's stage status.
 */
class DyteWebinarStageToggleButton : DyteControlBarButton {
  /**
   * Set by activate and cleared by deactivate. refresh and clicks return early while it is null.
   */
  private var meeting: DyteMobileClient? = null
  /**
   * The click listener reads it to pick the stage call, and only updateState writes it.
   */
  private var currentState: DyteStageToggleButtonState = DyteStageToggleButtonState.NotAllowedToJoin

  /**
   * Any status change triggers a full refresh. The status argument itself is not used.
   */
  private val stageEventListener = object : DyteStageEventListener {
    override fun onStageStatusUpdated(stageStatus: StageStatus) {
      refresh()
    }
  }

  private val onClickListener = StageToggleOnClickListener()

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  override val defaultIconResId = R.drawable.ic_join_stage_24

  override val defaultLabelResId = R.string.dytewebinarstagetogglebutton_can_request_to_join_label

  fun activate(meeting: DyteMobileClient) {
    // The listener is removed from the previously stored meeting, so switching meetings leaves no
    // listener behind on the old one.
    this.meeting?.removeStageEventsListener(stageEventListener)
    this.meeting = meeting
    meeting.addStageEventsListener(stageEventListener)
    setOnClickListener(onClickListener)
    // Draws the current status at once instead of waiting for the first event.
    refresh()
  }

  fun deactivate() {
    super.setOnClickListener(null)
    meeting?.removeStageEventsListener(stageEventListener)
    meeting = null
  }

  /**
   * Reads the stage status again, dropping any state in flight.
   */
  fun refresh() {
    val meeting = meeting ?: return
    updateState(
      when (meeting.stage.stageStatus) {
        StageStatus.ON_STAGE -> DyteStageToggleButtonState.OnStage
        StageStatus.ACCEPTED_TO_JOIN_STAGE -> DyteStageToggleButtonState.AllowedToJoin
        StageStatus.REQUESTED_TO_JOIN_STAGE -> DyteStageToggleButtonState.RequestedToJoin
        // A rejected request is handled like being off stage, so the user can request again when
        // permitted. canJoinStage is tested first, so a user who may join directly never sees the
        // request step.
        StageStatus.OFF_STAGE, StageStatus.REJECTED_TO_JOIN_STAGE -> when {
          meeting.localUser.canJoinStage() -> DyteStageToggleButtonState.AllowedToJoin
          meeting.localUser.canRequestToJoinStage() -> DyteStageToggleButtonState.CanRequestToJoin
          else -> DyteStageToggleButtonState.NotAllowedToJoin
        }
      }
    )
  }

  private fun updateState(state: DyteStageToggleButtonState) {
    currentState = state
    // Only NotAllowedToJoin disables the view. In-between states stay enabled, and clicks on them
    // fall through to the empty branch of the click listener.
    isEnabled = state != DyteStageToggleButtonState.NotAllowedToJoin
    when (state) {
      DyteStageToggleButtonState.CanRequestToJoin -> show(R.drawable.ic_join_stage_24, R.string.dytewebinarstagetogglebutton_can_request_to_join_label, false)
      DyteStageToggleButtonState.RequestingToJoin -> show(R.drawable.ic_join_stage_24, R.string.dytewebinarstagetogglebutton_requesting_to_join_label, true)
      DyteStageToggleButtonState.RequestedToJoin -> show(R.drawable.ic_join_stage_24, R.string.dytewebinarstagetogglebutton_requested_to_join_label, false)
      DyteStageToggleButtonState.CancellingRequest -> show(R.drawable.ic_join_stage_24, R.string.dytewebinarstagetogglebutton_cancelling_join_request_label, true)
      DyteStageToggleButtonState.AllowedToJoin -> show(R.drawable.ic_join_stage_24, R.string.dytewebinarstagetogglebutton_allowed_to_join_label, false)
      DyteStageToggleButtonState.JoiningStage -> show(R.drawable.ic_join_stage_24, R.string.dytewebinarstagetogglebutton_joining_stage_label, true)
      DyteStageToggleButtonState.OnStage -> show(R.drawable.ic_leave_stage_24, R.string.dytewebinarstagetogglebutton_on_stage_label, false)
      DyteStageToggleButtonState.LeavingStage -> show(R.drawable.ic_leave_stage_24, R.string.dytewebinarstagetogglebutton_leaving_stage_label, true)
      // Shows the request look, but the line above has already disabled the view.
      DyteStageToggleButtonState.NotAllowedToJoin -> show(R.drawable.ic_join_stage_24, R.string.dytewebinarstagetogglebutton_can_request_to_join_label, false)
    }
  }

  private fun show(iconResId: Int, @StringRes labelResId: Int, processing: Boolean) {
    setIconDrawable(ContextCompat.getDrawable(context, iconResId))
    labelTextView.setText(labelResId)
    setProcessingState(processing)
  }

  override fun onDetachedFromWindow() {
    deactivate()
    super.onDetachedFromWindow()
  }

  /**
   * Only the button's own listener or null is accepted.
   */
  override fun setOnClickListener(listener: OnClickListener?) {
    if (listener is StageToggleOnClickListener || listener == null) super.setOnClickListener(listener)
  }

  inner class StageToggleOnClickListener : OnClickListener {
    override fun onClick(v: View?) {
      val meeting = meeting ?: return
      // Each branch draws the in-between state before making the call, so the indicator shows
      // while the request is in progress.
      when (currentState) {
        DyteStageToggleButtonState.CanRequestToJoin -> {
          updateState(DyteStageToggleButtonState.RequestingToJoin)
          meeting.stage.requestAccess()
        }
        DyteStageToggleButtonState.RequestedToJoin -> {
          updateState(DyteStageToggleButtonState.CancellingRequest)
          meeting.stage.cancelRequestAccess()
        }
        DyteStageToggleButtonState.AllowedToJoin -> {
          updateState(DyteStageToggleButtonState.JoiningStage)
          meeting.stage.join()
        }
        DyteStageToggleButtonState.OnStage -> {
          updateState(DyteStageToggleButtonState.LeavingStage)
          meeting.stage.leave()
        }
        else -> {}
      }
    }
  }
}
