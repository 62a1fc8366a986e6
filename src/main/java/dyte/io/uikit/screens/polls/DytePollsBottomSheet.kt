/*
 * Shows the meeting's polls in a bottom sheet that opens fully expanded, with rounded top corners
 * over a themed background. onViewCreated drives the setup: it styles the container, wires the
 * header, registers pollUpdateListener on the meeting client, binds the child views and adapter,
 * then fills the list from the client's current polls. From then on the listener calls
 * refreshPolls whenever polls arrive or change, until onDestroy unregisters it. If the local
 * user's poll permissions allow creating polls, a button opens DyteCreatePollBottomSheet as a
 * child dialog.
 */
package dyte.io.uikit.screens.polls

import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dyte.io.uikit.DyteUIKitBuilder
import dyte.io.uikit.R
import dyte.io.uikit.token.DyteBorderRadiusToken
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.tokens
import dyte.io.uikit.utils.ViewUtils
import dyte.io.uikit.view.button.DyteButton
import io.evbenor.core.DyteMobileClient
import io.evbenor.core.feat.DytePollMessage
import io.evbenor.core.listeners.DytePollEventsListener
import dyte.io.uikit.utils.ViewUtils.gone
import dyte.io.uikit.utils.ViewUtils.visible

/**
 * UIKit Bottom sheet list for all [io.evbenor.core.feat.DytePollMessage]s
 * */
class DytePollsBottomSheet : BottomSheetDialogFragment() {

  // region meeting
  private val meetingRoom: DyteMobileClient by lazy { DyteUIKitBuilder.dyteUIKit.meeting }

  // endregion

  private lateinit var pollsRecyclerView: RecyclerView
  private lateinit var createPollButton: DyteButton
  private lateinit var noActivePollsTextView: TextView
  private lateinit var pollsAdapter: PollsListAdapter

  private fun applyDesignTokens(designTokens: DyteDesignTokens) {
    createPollButton.applyDesignTokens(designTokens)
  }

  /**
   * A new-poll event re-reads the full list from the meeting client, while an update event already
   * carries the whole list. Both paths go through refreshPolls, which writes to the lateinit views
   * and adapter that setUpChildViews assigns.
   */
  private val pollUpdateListener =
    object : DytePollEventsListener {
      override fun onNewPoll(poll: DytePollMessage) {
        super.onNewPoll(poll)
        refreshPolls(meetingRoom.polls.getPolls())
      }

      override fun onPollUpdates(pollMessages: List<DytePollMessage>) {
        super.onPollUpdates(pollMessages)
        refreshPolls(pollMessages)
      }
    }

  /**
   * Switches between the list and the empty-state text. With an empty list only the visibility
   * changes, and the adapter keeps whatever contents it had before.
   */
  private fun refreshPolls(polls: List<DytePollMessage>) {
    val pollsPresent = polls.isNotEmpty()
    if (pollsPresent) {
      noActivePollsTextView.visibility = View.GONE
      pollsRecyclerView.visibility = View.VISIBLE
      // toMutableList always builds a new list object, so the adapter gets a fresh instance on
      // each update rather than the caller's own list.
      pollsAdapter.submitList(polls.toMutableList())
    } else {
      noActivePollsTextView.visibility = View.VISIBLE
      pollsRecyclerView.visibility = View.GONE
    }
  }

  private fun setUpChildViews(view: View) {
    pollsRecyclerView = view.findViewById(R.id.polls_list)
    createPollButton = view.findViewById(R.id.polls_button_create_poll)
    noActivePollsTextView = view.findViewById(R.id.polls_text_view_no_polls)
    pollsAdapter = PollsListAdapter()

    pollsRecyclerView.apply {
      adapter = pollsAdapter
      addItemDecoration(
        PollItemDecoration(
          this@DytePollsBottomSheet.resources.getDimensionPixelSize(R.dimen.dyte_vertical_spacing_polls)
        )
      )
    }
    // Without create permission the button is both hidden and disabled, and no click listener is
    // attached to it.
    val permissions = meetingRoom.localUser.permissions
    val canCreatePolls = permissions.polls.canCreate
    when {
      canCreatePolls -> {
        createPollButton.visible()
        createPollButton.setOnClickListener { showCreatePollScreen() }
      }
      else -> {
        createPollButton.gone()
        createPollButton.isEnabled = false
      }
    }
  }

  private fun setUpHeader(view: View) {
    view.findViewById<TextView>(R.id.header_text_view_title).apply { text = "Polls" }
    view.findViewById<ImageView>(R.id.header_button_close).setOnClickListener { dismiss() }
  }

  private fun showCreatePollScreen() {
    DyteCreatePollBottomSheet().show(childFragmentManager, DyteCreatePollBottomSheet::class.java.simpleName)
  }

  /**
   * The dialog theme is set before super.onCreate, so it is already in place when onCreateDialog
   * builds the BottomSheetDialog.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    super.onCreate(savedInstanceState)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    // The sheet's container is looked up once the dialog is shown, and the expanded state is
    // applied there. If the container is not found, nothing is changed.
    dialog.setOnShowListener {
      val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(
        com.google.android.material.R.id.design_bottom_sheet
      )
      bottomSheet?.let {
        val behavior = BottomSheetBehavior.from(it)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        behavior.setSkipCollapsed(true) // Ensures it never collapses to peek mode
      }
    }
    return dialog
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    return inflater.inflate(R.layout.bottom_sheet_polls, container, false)
  }

  override fun onDestroy() {
    super.onDestroy()
    meetingRoom.removePollEventsListener(pollUpdateListener)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (requireDialog() as BottomSheetDialog).dismissWithAnimation = true
    // Create a GradientDrawable to set the top border radius
    val gradientDrawable = GradientDrawable().apply {
        setColor(tokens.colors.background.shade900) // Set the background color
    }
    // The radius comes from a design-token size, scaled by the screen density.
    val topCornerRadius = tokens.borderRadius.getRadius(
      DyteBorderRadiusToken.BorderRadiusSize.TWO,
      requireContext().resources.displayMetrics.density
    )
    // GradientDrawable reads these eight values as x/y radius pairs, going clockwise from the
    // top-left corner. Only the top two corners get a radius, so the bottom edge stays square
    // against the screen.
    val cornerRadii = floatArrayOf(
      topCornerRadius, topCornerRadius,  // top-left corner
      topCornerRadius, topCornerRadius,  // top-right corner
      0f, 0f,                            // bottom-right corner
      0f, 0f                             // bottom-left corner
    )
    gradientDrawable.cornerRadii = cornerRadii

    val clPollsContainer: View = view.findViewById(R.id.clPollsContainer)

    clPollsContainer.background = gradientDrawable
    setUpHeader(view)
    meetingRoom.addPollEventsListener(pollUpdateListener)
    setUpChildViews(view)
    applyDesignTokens(tokens)
    // The initial fill uses the client's current polls and runs after setUpChildViews has assigned
    // the views that refreshPolls writes to.
    refreshPolls(meetingRoom.polls.getPolls())
    // The UI kit's new-poll state is reset once the list has been shown.
    DyteUIKitBuilder.dyteUIKit.resetNewPolls()
  }
}
