package dyte.io.uikit.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import dyte.io.uikit.R
import dyte.io.uikit.tokens
import dyte.io.uikit.view.controlbarbuttons.DyteControlBarButton

import io.evbenor.core.DyteMobileClient
import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.listeners.DyteStageEventListener

/**
 * After activation, this view will show 'Join Live Stream' call-to-action button.
 */
class DyteJoinLiveStreamButton : DyteControlBarButton {

  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  )

  private var meeting: DyteMobileClient? = null

  // Only the button's own click listener (or null) is accepted.
  override fun setOnClickListener(listener: OnClickListener?) {
    // Any other listener is silently ignored, so callers cannot replace the stage toggle; null is
    // still allowed so the listener can be cleared.
    if (listener is JoinStageButtonClickListener || listener == null) {
      super.setOnClickListener(listener)
    }
  }

  /**
   * This onClickListener instance will be set as the on-click listener
   * of this instance once used.
   */
  private val onClickListener = JoinStageButtonClickListener()

  /**
   * Activates a call-to action button for a participant to toggle stage access.
   * The label switches between 'join stage' and 'leave stage' based on current state.
   */
  fun activate(meeting: DyteMobileClient) {
    // The listener is registered once per meeting; the label is refreshed on every stage
    // status change.
    this.meeting?.removeStageEventsListener(stageEventListener)
    this.meeting = meeting
    meeting.addStageEventsListener(stageEventListener)
    setOnClickListener(onClickListener)

    iconImageView.imageTintList = ColorStateList.valueOf(tokens.colors.text.onBackground.shade1000)
    labelTextView.text = "Join Livestream"
    setIconDrawable(ContextCompat.getDrawable(context, R.drawable.ic_joinstage))

    labelTextView.setTextColor(tokens.colors.text.onBackground.shade1000)

    // Sets the label from the current stage status right away, replacing the text set above,
    // instead of waiting for the next status event.
    updateState()
  }

  override val defaultIconResId = R.drawable.ic_joinstage

  override val defaultLabelResId = R.string.dytelivestreambutton_on_state_label

  private val stageEventListener = object : DyteStageEventListener {
    override fun onStageStatusUpdated(stageStatus: StageStatus) {
      super.onStageStatusUpdated(stageStatus)
      updateState()
    }
  }

  private fun updateState() {
    // Before activate() there is no meeting, so the label keeps its default text.
    val currentMeeting = meeting ?: return

    when (currentMeeting.stage.stageStatus) {
      StageStatus.ACCEPTED_TO_JOIN_STAGE, StageStatus.ON_STAGE -> {
        labelTextView.text = "Leave Stage"
      }

      StageStatus.REQUESTED_TO_JOIN_STAGE -> {
        labelTextView.text = "Cancel request"
      }

      StageStatus.OFF_STAGE, StageStatus.REJECTED_TO_JOIN_STAGE -> {
        labelTextView.text = "Join Stage"
      }
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    meeting?.let {
      it.removeStageEventsListener(stageEventListener)
      it.addStageEventsListener(stageEventListener)
      updateState()
    }
  }

  override fun onDetachedFromWindow() {
    meeting?.removeStageEventsListener(stageEventListener)
    // Clearing through super drops the click listener on detach so it stops holding the meeting;
    // the override would accept null too, but super makes the intent explicit.
    super.setOnClickListener(null)
    super.onDetachedFromWindow()
  }

  /**
   * Toggles current stage-status of the meeting.
   */
  inner class JoinStageButtonClickListener : OnClickListener {
    override fun onClick(v: View?) {
      meeting?.apply {

        when (stage.stageStatus) {
          StageStatus.ON_STAGE -> {
            stage?.leave()
          }

          StageStatus.REQUESTED_TO_JOIN_STAGE -> {
            stage?.cancelRequestAccess()
          }

          StageStatus.OFF_STAGE, StageStatus.REJECTED_TO_JOIN_STAGE -> {
            stage?.join()
          }

          // Once accepted, a click leaves the stage, matching the "Leave Stage" label.
          StageStatus.ACCEPTED_TO_JOIN_STAGE -> {
            stage?.leave()
          }
        }
      }
    }
  }
}
