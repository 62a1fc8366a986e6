/*
 * Leave confirmation dialog built in onCreate. One button leaves the room, a second removes every
 * participant and then leaves, and a third just closes the dialog. The second button is hidden
 * unless the local user's host permissions allow kicking participants.
 */
package dyte.io.uikit.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import dyte.io.uikit.R
import dyte.io.uikit.tokens
import dyte.io.uikit.utils.ViewUtils.gone
import dyte.io.uikit.utils.ViewUtils.setBackground
import dyte.io.uikit.view.button.DyteButton
import io.evbenor.core.DyteMobileClient

/**
 * Asks before leaving: leave the meeting, end it for everyone (hosts who may kick participants
 * only), or stay.
 */
class DyteLeaveMeetingView(context: Context, private val meeting: DyteMobileClient) : AppCompatDialog(context) {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.dialog_leave_call)
    findViewById<View>(R.id.clDialogContainer)?.setBackground(tokens.borderRadius, tokens.colors.background.shade900)

    findViewById<DyteButton>(R.id.dbEndCall)?.setOnClickListener {
      // The dialog is closed before leaveRoom is called.
      dismiss()
      meeting.leaveRoom()
    }
    findViewById<DyteButton>(R.id.dbEndCallAll)?.let { endForAll ->
      if (meeting.localUser.permissions.host.canKickParticipant) {
        endForAll.setOnClickListener {
          dismiss()
          // Order matters here: everyone is kicked first, and only then does the local user leave.
          meeting.participants.kickAll()
          meeting.leaveRoom()
        }
      } else {
        endForAll.gone()
      }
    }
    // Closing the dialog is the only action; the meeting is left untouched.
    findViewById<DyteButton>(R.id.dbCancel)?.setOnClickListener { dismiss() }
  }
}
