/*
 * Horizontal header bar for a live stream. init inflates the badge, title, viewer count and clock
 * into the view. activate subscribes to live stream events, sets the title once, refreshes the
 * badge and starts the clock. Stream start and end events refresh the badge, and viewer count
 * events replace the count text; each update is posted to the view's UI thread. Detaching
 * unsubscribes and clears the meeting.
 */
package dyte.io.uikit.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import dyte.io.uikit.R
import dyte.io.uikit.tokens
import dyte.io.uikit.utils.Utils.px
import io.evbenor.core.DyteMobileClient
import io.evbenor.core.listeners.DyteLiveStreamEventsListener

/**
 * Live stream screen header: live badge, meeting title, viewer count and elapsed time.
 */
class DyteLiveStreamHeaderView : LinearLayout {
  private var meeting: DyteMobileClient? = null
  private lateinit var liveStreamIndicator: DyteLiveStreamIndicator
  private lateinit var titleLabel: DyteLabel
  private lateinit var viewerCountLabel: DyteLabel
  private lateinit var clockView: DyteClockView

  private val liveStreamEventsListener = object : DyteLiveStreamEventsListener {
    override fun onLiveStreamStarted() {
      // The meeting is read inside the posted block, so an event handled after detach finds null
      // and does nothing.
      post { meeting?.let { liveStreamIndicator.refresh(it) } }
    }

    override fun onLiveStreamEnded() {
      post { meeting?.let { liveStreamIndicator.refresh(it) } }
    }

    override fun onViewerCountUpdated(count: Int) {
      // Only this listener writes the count, so the label keeps its inflated text until the first
      // viewer count event arrives.
      post { viewerCountLabel.text = count.toString() }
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
    orientation = HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL
    setPadding(12.px, 8.px, 12.px, 8.px)
    inflate(context, R.layout.view_dyte_livestream_header, this)
    liveStreamIndicator = findViewById(R.id.ls_indicator)
    titleLabel = findViewById(R.id.ls_title)
    viewerCountLabel = findViewById(R.id.lv_viewer_count)
    clockView = findViewById(R.id.ls_timer)
    setBackgroundColor(tokens.colors.background.shade900)
  }

  fun activate(meeting: DyteMobileClient) {
    this.meeting?.removeLiveStreamEventsListener(liveStreamEventsListener)
    this.meeting = meeting
    meeting.addLiveStreamEventsListener(liveStreamEventsListener)
    titleLabel.text = meeting.meta.meetingTitle
    liveStreamIndicator.refresh(meeting)
    // DyteClockView.activate cancels any earlier tick chain, so activating the header again does
    // not double the clock.
    clockView.activate(meeting)
  }

  override fun onDetachedFromWindow() {
    meeting?.removeLiveStreamEventsListener(liveStreamEventsListener)
    meeting = null
    super.onDetachedFromWindow()
  }
}
