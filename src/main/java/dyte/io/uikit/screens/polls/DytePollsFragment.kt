/*
 * Shows the meeting's polls inside a plain Fragment, using the same list, empty-state and
 * create-poll logic as the bottom-sheet variant. onViewCreated sets up the header, registers
 * pollUpdateListener on the meeting client, binds the views and adapter, and fills the list from
 * the client's current polls. The listener then keeps the list current through refreshPolls until
 * onDestroy unregisters it. A host can call hideHeader to remove the whole header row.
 */
package dyte.io.uikit.screens.polls

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import dyte.io.uikit.DyteUIKitBuilder
import dyte.io.uikit.R
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.tokens
import dyte.io.uikit.utils.ViewUtils
import dyte.io.uikit.view.button.DyteButton
import io.evbenor.core.DyteMobileClient
import io.evbenor.core.feat.DytePollMessage
import io.evbenor.core.listeners.DytePollEventsListener
import dyte.io.uikit.utils.ViewUtils.gone
import dyte.io.uikit.utils.ViewUtils.visible

class DytePollsFragment : Fragment() {

  private val meetingRoom: DyteMobileClient by lazy { DyteUIKitBuilder.dyteUIKit.meeting }

  private lateinit var pollsRecyclerView: RecyclerView
  private lateinit var createPollButton: DyteButton
  private lateinit var noActivePollsTextView: TextView
  private lateinit var pollsAdapter: PollsListAdapter

  private fun applyDesignTokens(designTokens: DyteDesignTokens) {
    createPollButton.applyDesignTokens(designTokens)
  }

  /**
   * A new-poll event re-reads the full list from the meeting client, while an update event passes
   * the whole list directly. Both paths go through refreshPolls.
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
   * With an empty list only the visibility flips to the empty-state text, and the adapter's
   * previous contents are left in place.
   */
  private fun refreshPolls(polls: List<DytePollMessage>) {
    val pollsPresent = polls.isNotEmpty()
    if (pollsPresent) {
      noActivePollsTextView.visibility = View.GONE
      pollsRecyclerView.visibility = View.VISIBLE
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
          this@DytePollsFragment.resources.getDimensionPixelSize(R.dimen.dyte_vertical_spacing_polls)
        )
      )
    }
    val permissions = meetingRoom.localUser.permissions
    val canCreatePolls = permissions.polls.canCreate
    when {
      canCreatePolls -> {
        createPollButton.visible()
        // The create sheet is shown through childFragmentManager, so it belongs to this fragment
        // rather than to the activity.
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
    // Unlike the bottom sheet, this screen hides the close button and attaches no click action to
    // it.
    view.findViewById<View>(R.id.header_button_close).gone()
  }

  private fun showCreatePollScreen() {
    DyteCreatePollBottomSheet().show(childFragmentManager, DyteCreatePollBottomSheet::class.java.simpleName)
  }

  /**
   * Does nothing when called before the view is created or after it is destroyed, because view is
   * null then.
   */
  fun hideHeader() {
      view?.findViewById<View>(R.id.polls_header)?.let{
        it.gone()
      }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    return inflater.inflate(R.layout.fragment_dyte_polls, container, false)
  }

  override fun onDestroy() {
    super.onDestroy()
    meetingRoom.removePollEventsListener(pollUpdateListener)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setUpHeader(view)
    meetingRoom.addPollEventsListener(pollUpdateListener)
    setUpChildViews(view)
    applyDesignTokens(tokens)
    // The initial fill runs after setUpChildViews has assigned the views and adapter that
    // refreshPolls uses.
    refreshPolls(meetingRoom.polls.getPolls())
    DyteUIKitBuilder.dyteUIKit.resetNewPolls()
  }
}
