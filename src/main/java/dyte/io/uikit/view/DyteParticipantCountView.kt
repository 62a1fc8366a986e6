/*
 * Text view that shows how many participants have joined. activate subscribes to participant
 * updates and draws the count; each update calls refresh, which takes the size of
 * participants.joined and formats it with a singular or plural string. Detaching unsubscribes and
 * clears the meeting, so refresh does nothing until the next activate. The colour follows the
 * tokens unless the XML sets android:textColor.
 */
package dyte.io.uikit.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import dyte.io.uikit.R
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.tokens
import dyte.io.uikit.utils.ViewUtils
import io.evbenor.core.DyteMobileClient
import io.evbenor.core.listeners.DyteParticipantEventsListener
import io.evbenor.core.models.DyteRoomParticipants

/**
 * Number of participants in the room, kept current from participant updates.
 */
class DyteParticipantCountView : AppCompatTextView {
  private var meeting: DyteMobileClient? = null
  private var textColorSet = false

  private val participantEventsListener = object : DyteParticipantEventsListener {
    override fun onUpdate(participants: DyteRoomParticipants) {
      // Calls refresh directly, without posting, on the thread that delivers the update.
      refresh()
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
    val a = context.obtainStyledAttributes(attrs, R.styleable.DyteParticipantCountView, defStyleAttr, 0)
    try {
      // Recorded so that applyDesignTokens leaves a colour given in XML untouched.
      textColorSet = ViewUtils.isTextColorAttributeSet(a, R.styleable.DyteParticipantCountView_android_textColor)
    } finally {
      a.recycle()
    }
    applyDesignTokens(tokens)
  }

  fun activate(meeting: DyteMobileClient) {
    // Unsubscribes from an earlier meeting before switching to the new one.
    this.meeting?.removeParticipantEventsListener(participantEventsListener)
    this.meeting = meeting
    meeting.addParticipantEventsListener(participantEventsListener)
    refresh()
  }

  private fun refresh() {
    val count = meeting?.participants?.joined?.size ?: return
    // Only a count of exactly 1 selects the singular string. Counts of 0, 2 or more use the plural
    // one; for example, 0 and 5 both use dyteparticipantcountview_label_plural, with the count as
    // the format argument.
    text = context.getString(
      if (count == 1) R.string.dyteparticipantcountview_label else R.string.dyteparticipantcountview_label_plural,
      count
    )
  }

  fun applyDesignTokens(designTokens: DyteDesignTokens) {
    if (!textColorSet) setTextColor(designTokens.colors.text.onBackground.shade1000)
  }

  override fun onDetachedFromWindow() {
    meeting?.removeParticipantEventsListener(participantEventsListener)
    meeting = null
    super.onDetachedFromWindow()
  }
}
