/*
 * Horizontal icon-and-label mark that starts hidden and is shown only while the meeting's
 * recording state is RECORDING. activate subscribes to recording state events and applies the
 * current state, and each event passes its new state straight to refresh. The icon tint and the
 * label colour both use the danger status colour. Detaching unsubscribes and drops the meeting.
 */
package dyte.io.uikit.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import dyte.io.uikit.R
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.tokens
import io.evbenor.core.DyteMobileClient
import io.evbenor.core.controllers.DyteRecordingState
import io.evbenor.core.listeners.DyteRecordingEventsListener

/**
 * Red "recording" mark, shown only while the meeting is being recorded.
 */
class DyteRecordingIndicator : LinearLayoutCompat {
  private var meeting: DyteMobileClient? = null
  private lateinit var iconImageView: ImageView
  private lateinit var labelTextView: TextView

  private val recordingEventsListener = object : DyteRecordingEventsListener {
    override fun onMeetingRecordingStateUpdated(state: DyteRecordingState) {
      // Uses the state carried by the event instead of rereading it, and calls refresh without
      // posting.
      refresh(state)
    }
  }

  constructor(context: Context) : super(context) {
    init()
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    init()
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    init()
  }

  private fun init() {
    inflate(context, R.layout.view_dyte_recording_indicator, this)
    orientation = HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL
    iconImageView = findViewById(R.id.imageview_dyte_recording_indicator)
    labelTextView = findViewById(R.id.textview_dyte_recording_indicator)
    // Starts hidden so that nothing shows before the first activate.
    visibility = GONE
    applyDesignTokens(tokens)
  }

  fun activate(meeting: DyteMobileClient) {
    this.meeting?.removeRecordingEventsListener(recordingEventsListener)
    this.meeting = meeting
    meeting.addRecordingEventsListener(recordingEventsListener)
    // Reads the current state so the mark is correct even if recording was already running before
    // activate.
    refresh(meeting.recording.recordingState)
  }

  private fun refresh(state: DyteRecordingState) {
    // Every state other than RECORDING hides the mark, and GONE leaves it no layout space.
    visibility = if (state == DyteRecordingState.RECORDING) VISIBLE else GONE
  }

  fun applyDesignTokens(designTokens: DyteDesignTokens) {
    iconImageView.imageTintList = ColorStateList.valueOf(designTokens.colors.status.danger)
    labelTextView.setTextColor(designTokens.colors.status.danger)
  }

  override fun onDetachedFromWindow() {
    meeting?.removeRecordingEventsListener(recordingEventsListener)
    meeting = null
    super.onDetachedFromWindow()
  }
}
