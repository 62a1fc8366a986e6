/*
 * Badge that starts hidden and becomes visible only when refresh finds the meeting's live stream
 * in STARTED. It registers no listener of its own, so its owner must call refresh whenever the
 * stream changes.
 */
package dyte.io.uikit.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import dyte.io.uikit.R
import dyte.io.uikit.tokens
import io.evbenor.core.DyteMobileClient
import io.evbenor.core.controllers.LiveStreamState

/**
 * "LIVE" badge, shown while the meeting is being streamed.
 */
class DyteLiveStreamIndicator : FrameLayout {
  private lateinit var liveTextView: TextView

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
    inflate(context, R.layout.livestream_indicator, this)
    liveTextView = findViewById(R.id.tvLive)
    liveTextView.setTextColor(tokens.colors.text.onBackground.shade1000)
    visibility = GONE
  }

  fun refresh(meeting: DyteMobileClient) {
    // Every state other than STARTED counts as not live, including STARTING and STOPPING, so the
    // badge stays hidden during transitions.
    val live = meeting.liveStream.state == LiveStreamState.STARTED
    setBackgroundResource(if (live) R.drawable.livestream_live else R.drawable.livestream)
    visibility = if (live) VISIBLE else GONE
  }
}
