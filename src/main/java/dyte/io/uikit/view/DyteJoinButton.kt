/*
 * A button that joins a meeting room. activate stores the client and an optional name field,
 * registers a room-event listener and installs the click handler, so clicks do nothing until it is
 * called. A click may check the name, then blocks further clicks and calls joinRoom. The listener
 * swaps the label to joining and back and restores clickability. Detaching from the window
 * unregisters the listener and clears both references.
 */
package dyte.io.uikit.view

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import dyte.io.uikit.R
import dyte.io.uikit.utils.Utils
import dyte.io.uikit.view.button.DyteButton
import io.evbenor.core.DyteMobileClient
import io.evbenor.core.listeners.DyteMeetingRoomEventsListener
import dyte.io.uikit.utils.Utils.showToast

class DyteJoinButton : DyteButton {
  private var localUserNameField: EditText? = null
  private var meeting: DyteMobileClient? = null

  private val onClickListener = OnClickListener {
    // The name is checked only when a field was given and the local user may edit the display
    // name; a blank name shows a toast and the join does not start.
    if(this.localUserNameField != null && this.meeting?.localUser?.permissions?.miscellaneous?.canEditDisplayName == true) {
      val name = this.localUserNameField!!.text
      if(name.isNullOrBlank()) {
        context.showToast(this, "Please enter name")
        return@OnClickListener
      }
    }
    // Blocks repeated clicks while the join is in progress; both callbacks passed to joinRoom make
    // the button clickable again.
    isClickable = false
    this.meeting?.joinRoom(
      {
        isClickable = true
      },
      {
        isClickable = true
      }
    )
  }

  private val meetingRoomEventsListener = object : DyteMeetingRoomEventsListener {
    override fun onMeetingRoomJoinStarted() {
      super.onMeetingRoomJoinStarted()
      text = context.getString(R.string.dytejoinbutton_label_joining)
      isClickable = false
    }

    override fun onMeetingRoomJoinCompleted() {
      super.onMeetingRoomJoinCompleted()
      isClickable = true
      text = context.getString(R.string.dytejoinbutton_label)
    }

    override fun onMeetingRoomJoinFailed(exception: Exception) {
      super.onMeetingRoomJoinFailed(exception)
      isClickable = true
      text = context.getString(R.string.dytejoinbutton_label)
    }
  }

  constructor(context: Context) : super(context) {
    initJoinButton()
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    initJoinButton()
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  ) {
    initJoinButton()
  }

  private fun initJoinButton() {
    this.text = context.getString(R.string.dytejoinbutton_label)
  }

  private fun updateState() {
    // Once the local user has joined, the button is disabled, and no code in this class enables it
    // again.
    if (this.meeting?.localUser?.roomJoined == true) {
      this.isEnabled = false
    }
  }

  fun activate(meeting: DyteMobileClient, localUserNameField: EditText? = null) {
    this.localUserNameField = localUserNameField
    this.meeting = meeting
    this.meeting?.addMeetingRoomEventsListener(meetingRoomEventsListener)
    setOnClickListener(onClickListener)
    updateState()
  }

  override fun onDetachedFromWindow() {
    setOnClickListener(null)
    localUserNameField = null
    meeting?.removeMeetingRoomEventsListener(meetingRoomEventsListener)
    meeting = null
    super.onDetachedFromWindow()
  }
}
