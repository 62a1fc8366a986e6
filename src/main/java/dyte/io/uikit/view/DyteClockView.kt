/*
 * Shows how long the meeting has been running, as text updated once a second. activate stores the
 * start timestamp and runs a Runnable that reposts itself; each run computes the difference to the
 * current UTC time and schedules the next run one second later. Detaching removes the pending run.
 * The text colour comes from the tokens unless the XML sets android:textColor.
 */
package dyte.io.uikit.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import dyte.io.uikit.R
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.tokens
import dyte.io.uikit.utils.Utils
import dyte.io.uikit.utils.ViewUtils
import io.evbenor.core.DyteMobileClient

/**
 * Time elapsed since the meeting started, redrawn every second while attached.
 */
class DyteClockView : AppCompatTextView {
  /**
   * Start timestamp taken from the meeting; while it is null the ticker neither updates the text
   * nor reschedules.
   */
  private var startedAt: String? = null
  private var textColorSet = false

  private val ticker = object : Runnable {
    override fun run() {
      startedAt?.let { start ->
        text = try {
          Utils.getDiff(start, Utils.getUtcTimeNow())
        } catch (e: Exception) {
          ""
        }
        postDelayed(this, 1000)
      }
    }
  }

  constructor(context: Context) : super(context) {
    init(null, 0)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    init(attrs, 0)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    init(attrs, defStyleAttr)
  }

  private fun init(attrs: AttributeSet?, defStyleAttr: Int) {
    val a = context.obtainStyledAttributes(attrs, R.styleable.DyteClockView, defStyleAttr, 0)
    try {
      // Remembered so that applyDesignTokens never overrides a colour given in XML.
      textColorSet = ViewUtils.isTextColorAttributeSet(a, R.styleable.DyteClockView_android_textColor)
    } finally {
      a.recycle()
    }
    applyDesignTokens(tokens)
  }

  fun activate(meeting: DyteMobileClient) {
    startedAt = meeting.meta.meetingStartedTimestamp
    // Drops any pending tick before running one now, so calling activate twice still leaves a
    // single one-second chain, not two.
    removeCallbacks(ticker)
    ticker.run()
  }

  fun applyDesignTokens(designTokens: DyteDesignTokens) {
    if (!textColorSet) setTextColor(designTokens.colors.text.onBackground.shade1000)
  }

  override fun onDetachedFromWindow() {
    // Removes the queued tick so the self-reposting chain stops once the view leaves the window.
    removeCallbacks(ticker)
    super.onDetachedFromWindow()
  }
}
