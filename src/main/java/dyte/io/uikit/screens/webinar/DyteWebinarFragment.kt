/*
 * Shows the webinar screen: it inflates a layout holding a header, a participant grid and a
 * webinar control bar, styles them with design tokens and binds them to the meeting client from
 * DyteUIKitBuilder. onViewCreated must look up the three views before it calls applyDesignTokens
 * and activate, because gridView is lateinit. A stage event listener is added on activation and
 * removed in onDestroyView. It turns a present request into a join-stage dialog whose show and
 * dismiss events are passed on to the UI kit's registered callbacks.
 */
package dyte.io.uikit.screens.webinar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import dyte.io.uikit.DyteUIKitBuilder
import dyte.io.uikit.R
import dyte.io.uikit.screens.meetingoptions.DyteMeetingOptionBottomSheet
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.tokens
import dyte.io.uikit.view.DyteJoinStageDialog
import dyte.io.uikit.view.controlbars.DyteWebinarControlBarView
import dyte.io.uikit.view.dytegrid.DyteGridViewV2
import dyte.io.uikit.view.headers.DyteMeetingHeaderView

import io.evbenor.core.DyteMobileClient
import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.listeners.DyteStageEventListener

class DyteWebinarFragment : Fragment() {

    private lateinit var gridView: DyteGridViewV2
    private var headerView: DyteMeetingHeaderView? = null
    private var controlBarView: DyteWebinarControlBarView? = null
    private var meeting: DyteMobileClient? = null

    private val webinarStageEventsListener = object : DyteStageEventListener {
        override fun onPresentRequestReceived() {
            super.onPresentRequestReceived()

            // After onDestroyView nulls meeting, this block is skipped, so a late event cannot
            // open a dialog for a destroyed view.
            meeting?.run {
                // The confirmation is only offered in the ACCEPTED_TO_JOIN_STAGE state; requests
                // that arrive in any other stage state are ignored.
                if (stage.stageStatus == StageStatus.ACCEPTED_TO_JOIN_STAGE) {
                    showJoinStageConfirmation(this)
                }
            }
        }
    }

    private fun activate(meeting: DyteMobileClient) {
        this.meeting = meeting
        meeting?.addStageEventsListener(webinarStageEventsListener)

        headerView?.activate(meeting)
        controlBarView?.activate(meeting)
        gridView.activate(meeting)

        // Each click builds a new options sheet and a new observer, so several taps mean several
        // sheets, each refreshing the grid when it closes.
        controlBarView?.moreToggleButton?.setOnClickListener {
            val bottomSheet = DyteMeetingOptionBottomSheet()
            bottomSheet.show(childFragmentManager, "DyteGroupCallFragment")

            // Refresh the grid once the options sheet has been closed
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    gridView.refresh(true)
                }
            }
            // The observer is attached to the sheet's own lifecycle, so the grid refresh fires
            // when that sheet is destroyed, not when this fragment is.
            bottomSheet.lifecycle.addObserver(observer)
        }
    }

    private fun applyDesignTokens(designTokens: DyteDesignTokens) {
        headerView?.applyDesignTokens(designTokens)
        controlBarView?.applyDesignTokens(designTokens)
        gridView.applyDesignTokens(designTokens)
    }

    private fun showJoinStageConfirmation(meeting: DyteMobileClient) {
        DyteJoinStageDialog(requireContext()).apply {
            // Cancelling, for example with back or an outside tap, refreshes the control bar's
            // stage toggle; dismissal also runs the dismiss listener below.
            setOnCancelListener {
                controlBarView?.refreshStageToggleButton()
            }

            setOnDismissListener {
                DyteUIKitBuilder.dyteUIKit.joinStageDialogCallbacks.forEach {
                    it.onDialogDismissed()
                }
            }

            setOnShowListener {
                DyteUIKitBuilder.dyteUIKit.joinStageDialogCallbacks.forEach {
                    it.onDialogShown()
                }
            }

            show()

            activate(meeting)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_dyte_webinar, container, false)
    }

    override fun onDestroyView() {
        // Unregistering here pairs with the registration in activate, so the client keeps no
        // reference to this fragment's listener after the view is gone.
        meeting?.removeStageEventsListener(webinarStageEventsListener)
        meeting = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        headerView = view.findViewById(R.id.dytemeetingheaderview_webinar_screen)
        gridView = view.findViewById(R.id.dytegridview_webinar_screen)
        controlBarView = view.findViewById(R.id.dytewebinarcontrolbarview_webinar_screen)

        applyDesignTokens(tokens)
        activate(DyteUIKitBuilder.meeting)
    }
}
