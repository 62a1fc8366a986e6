/*
 * Control bar button that starts or stops the meeting's live stream. activate subscribes to every
 * live stream event and installs the one click listener the class accepts. Each event posts
 * refresh, which shows a processing state while starting or stopping and chooses the label by
 * whether the stream is STARTED. The click handler reads the state at tap time: it stops a started
 * stream, ignores taps during a transition and otherwise starts a stream.
 */
package dyte.io.uikit.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import dyte.io.uikit.R
import dyte.io.uikit.view.controlbarbuttons.DyteControlBarButton
import io.evbenor.core.DyteMobileClient
import io.evbenor.core.controllers.LiveStreamState
import io.evbenor.core.listeners.DyteLiveStreamEventsListener

/**
 * Host button that starts the meeting's live stream, or stops it while it runs.
 */
class DyteLiveStreamToggleButton : DyteControlBarButton {
  private var meeting: DyteMobileClient? = null

  private val liveStreamEventsListener = object : DyteLiveStreamEventsListener {
    override fun onLiveStreamStarting() {
      post { refresh() }
    }
    override fun onLiveStreamStarted() {
      post { refresh() }
    }
    override fun onLiveStreamEnding() {
      post { refresh() }
    }
    override fun onLiveStreamEnded() {
      post { refresh() }
    }
    override fun onLiveStreamErrored() {
      post { refresh() }
    }
  }

  private val onClickListener = LiveStreamToggleOnClickListener()

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  override val defaultIconResId = R.drawable.livestream

  override val defaultLabelResId = R.string.dytelivestreambutton_on_state_label

  fun activate(meeting: DyteMobileClient) {
    this.meeting?.removeLiveStreamEventsListener(liveStreamEventsListener)
    this.meeting = meeting
    meeting.addLiveStreamEventsListener(liveStreamEventsListener)
    setOnClickListener(onClickListener)
    refresh()
  }

  private fun refresh() {
    val state = meeting?.liveStream?.state ?: return
    // STARTING and STOPPING both turn the processing state on; every other state turns it off.
    setProcessingState(state == LiveStreamState.STARTING || state == LiveStreamState.STOPPING)
    if (state == LiveStreamState.STARTED) {
      setText("Stop live")
    } else {
      setText(resources.getString(R.string.dytelivestreambutton_on_state_label))
    }
  }

  override fun onDetachedFromWindow() {
    // Clears the click listener so that a tap after detach does nothing.
    super.setOnClickListener(null)
    meeting?.removeLiveStreamEventsListener(liveStreamEventsListener)
    meeting = null
    super.onDetachedFromWindow()
  }

  override fun setOnClickListener(listener: OnClickListener?) {
    // Only a LiveStreamToggleOnClickListener or null gets through; any other listener a caller
    // sets is dropped without notice, so clicks always go through the start/stop logic below.
    if (listener is LiveStreamToggleOnClickListener || listener == null) super.setOnClickListener(listener)
  }

  /**
   * An inner class, so it reads the outer meeting field at click time; after detach that field is
   * null and the click returns early.
   */
  inner class LiveStreamToggleOnClickListener : OnClickListener {
    override fun onClick(v: View?) {
      val meeting = meeting ?: return
      // Any state not listed here, such as an errored stream or one never started, leads to a new
      // start().
      when (meeting.liveStream.state) {
        LiveStreamState.STARTED -> meeting.liveStream.stop()
        // Taps during a transition do nothing, so repeated taps cannot send a second start or
        // stop.
        LiveStreamState.STARTING, LiveStreamState.STOPPING -> {}
        else -> meeting.liveStream.start()
      }
    }
  }
}
