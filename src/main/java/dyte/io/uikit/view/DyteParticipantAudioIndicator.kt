/*
 * Mic icon for one participant. activate moves the update listener to the new participant and
 * draws the current state. Audio update events post refresh, which picks the mic on or off
 * drawable and tints it with the text colour when on and the danger colour when off. The listener
 * is removed on detach and added back on attach, while the participant reference is kept
 * throughout.
 */
package dyte.io.uikit.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import dyte.io.uikit.R
import dyte.io.uikit.tokens
import io.evbenor.core.feat.DyteMeetingParticipant
import io.evbenor.core.listeners.DyteParticipantUpdateListener

/**
 * Mic icon of one participant: on or off as their audio is, kept current while attached.
 */
class DyteParticipantAudioIndicator : AppCompatImageView {
  private var participant: DyteMeetingParticipant? = null

  private val participantUpdateListener = object : DyteParticipantUpdateListener {
    override fun onAudioUpdate(isEnabled: Boolean) {
      // The event's isEnabled is unused; refresh rereads participant.audioEnabled, so the icon
      // shows the participant's value at the time it runs.
      post { refresh() }
    }
  }

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  fun activate(participant: DyteMeetingParticipant) {
    this.participant?.removeParticipantUpdateListener(participantUpdateListener)
    this.participant = participant
    participant.addParticipantUpdateListener(participantUpdateListener)
    refresh()
  }

  fun refresh() {
    // Before activate there is no participant, so the icon is left as it is.
    val audioEnabled = participant?.audioEnabled ?: return
    setImageResource(if (audioEnabled) R.drawable.ic_mic_on_24 else R.drawable.ic_mic_off_24)
    imageTintList = ColorStateList.valueOf(
      if (audioEnabled) tokens.colors.text.onBackground.shade1000 else tokens.colors.status.danger
    )
  }

  override fun onDetachedFromWindow() {
    // Only the listener is removed; the participant is kept, so reattaching resumes updates
    // without another activate.
    participant?.removeParticipantUpdateListener(participantUpdateListener)
    super.onDetachedFromWindow()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    participant?.addParticipantUpdateListener(participantUpdateListener)
  }
}
