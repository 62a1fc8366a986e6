/*
 * Camera icon for one participant, switching between on and off drawables as their video changes.
 * activate moves the listener to the new participant and draws once, and video events post
 * refresh, which rereads videoEnabled. The listener is removed on detach and added back on attach,
 * with the participant kept, so updates resume without another activate. No tint is applied here.
 */
package dyte.io.uikit.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import dyte.io.uikit.R
import io.evbenor.core.feat.DyteMeetingParticipant
import io.evbenor.core.listeners.DyteParticipantUpdateListener

/**
 * Camera icon of one participant: on or off as their video is, kept current while attached.
 */
class DyteParticipantVideoIndicator : AppCompatImageView {
  private var participant: DyteMeetingParticipant? = null

  private val participantUpdateListener = object : DyteParticipantUpdateListener {
    override fun onVideoUpdate(isEnabled: Boolean) {
      // isEnabled is unused; refresh reads the participant's current videoEnabled value instead.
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

  private fun refresh() {
    // Nothing is drawn before activate has supplied a participant.
    val videoEnabled = participant?.videoEnabled ?: return
    setImageResource(if (videoEnabled) R.drawable.ic_camera_on_24 else R.drawable.ic_camera_off_24)
  }

  override fun onDetachedFromWindow() {
    participant?.removeParticipantUpdateListener(participantUpdateListener)
    super.onDetachedFromWindow()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    participant?.addParticipantUpdateListener(participantUpdateListener)
  }
}
