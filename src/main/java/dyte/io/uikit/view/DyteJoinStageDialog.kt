/*
 * Dialog that confirms joining the stage. onCreate inflates the layout, styles the container and
 * text from the tokens, and looks up the preview tile, the two toggles and the two buttons.
 * activate then binds the tile to a self preview of the local user, hands the meeting to both
 * toggles and wires the buttons. activate reads the views that onCreate assigns, so it fails if
 * called before the dialog has been created.
 */
package dyte.io.uikit.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import dyte.io.uikit.R
import dyte.io.uikit.tokens
import dyte.io.uikit.utils.ViewUtils.setBackground
import dyte.io.uikit.view.button.DyteButton
import dyte.io.uikit.view.controlbarbuttons.DyteCameraToggleButton
import dyte.io.uikit.view.controlbarbuttons.DyteMicToggleButton
import dyte.io.uikit.view.participanttile.DyteParticipantTileView
import io.evbenor.core.DyteMobileClient

/**
 * Shown when the host lets the local user on stage: a preview of the camera with mic and camera
 * toggles, then join the stage or cancel.
 */
class DyteJoinStageDialog(context: Context) : AppCompatDialog(context) {
  private lateinit var previewTileView: DyteParticipantTileView
  private lateinit var micToggleButton: DyteMicToggleButton
  private lateinit var cameraToggleButton: DyteCameraToggleButton
  private lateinit var confirmButton: DyteButton
  private lateinit var cancelButton: DyteButton

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.dialog_dyte_join_webinar_stage_confirmation)
    findViewById<View>(R.id.constraintlayout_join_webinar_stage_confirmation_root)
      ?.setBackground(tokens.borderRadius, tokens.colors.background.shade900)
    // The !! makes a missing required view fail here, at creation.
    previewTileView = findViewById(R.id.dyteparticipanttileview_join_webinar_stage_confirmation_preview)!!
    micToggleButton = findViewById(R.id.dytemictoggle_join_webinar_stage_confirmation)!!
    cameraToggleButton = findViewById(R.id.dytecameratoggle_join_webinar_stage_confirmation)!!
    confirmButton = findViewById(R.id.dytebutton_join_webinar_stage_confirmation_confirm)!!
    cancelButton = findViewById(R.id.dytebutton_join_webinar_stage_confirmation_cancel)!!
    // The title and message views are optional and are skipped if absent, whereas the tile,
    // toggles and buttons are required.
    findViewById<TextView>(R.id.textview_join_webinar_stage_confirmation_title)
      ?.setTextColor(tokens.colors.text.onBackground.shade1000)
    findViewById<TextView>(R.id.textview_join_webinar_stage_confirmation_message)
      ?.setTextColor(tokens.colors.text.onBackground.shade800)
  }

  /**
   * Must follow show(), which builds the views.
   */
  fun activate(meeting: DyteMobileClient) {
    previewTileView.activateForSelfPreview(meeting.localUser)
    micToggleButton.activate(meeting)
    cameraToggleButton.activate(meeting)
    // cancel() runs any cancel listener before dismissing, which dismiss() alone does not do.
    cancelButton.setOnClickListener { cancel() }
    confirmButton.setOnClickListener {
      // Disables the button before anything else, so taps that are already queued cannot call join
      // a second time.
      confirmButton.isEnabled = false
      confirmButton.setText(R.string.dytejoinwebinarstageconfirmation_confirm_button_progress_label)
      // The dialog is dismissed straight after join() is called; this code does not wait for the
      // join to finish.
      meeting.stage.join()
      dismiss()
    }
  }
}
