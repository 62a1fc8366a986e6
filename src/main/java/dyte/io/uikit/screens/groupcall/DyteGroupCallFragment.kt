/*
 * Builds the call screen from three views found in onViewCreated: header, participant grid and
 * control bar. Design tokens are applied to all three first. Then each view is activated with the
 * meeting from DyteUIKitBuilder, and the control bar's more button is wired to open the meeting
 * options sheet and to redraw the grid when that sheet closes.
 */
package dyte.io.uikit.screens.groupcall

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
import dyte.io.uikit.view.controlbars.DyteMeetingControlBarView
import dyte.io.uikit.view.dytegrid.DyteGridViewV2
import dyte.io.uikit.view.headers.DyteMeetingHeaderView
import io.evbenor.core.DyteMobileClient

/**
 * Group call and audio room screen: header, participant grid and the meeting control bar.
 */
class DyteGroupCallFragment : Fragment() {
    private lateinit var headerView: DyteMeetingHeaderView
    private lateinit var gridView: DyteGridViewV2
    private lateinit var controlBarView: DyteMeetingControlBarView

    /**
     * Each view is handed the same meeting; the more button is wired only if the control bar has
     * one, since getMoreToggleButton may return null.
     */
    private fun activate(meeting: DyteMobileClient) {
        headerView.activate(meeting)
        controlBarView.activate(meeting)
        gridView.activate(meeting)

        controlBarView.getMoreToggleButton()?.setOnClickListener {
            // Each tap makes a new sheet with its own observer; the observer hangs on that sheet's
            // lifecycle, so it goes away with it.
            val bottomSheet = DyteMeetingOptionBottomSheet()
            bottomSheet.show(childFragmentManager, "DyteGroupCallFragment")
            // The options may change who is shown (pins, stage), so the grid is redrawn once the
            // sheet closes.
            bottomSheet.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    gridView.refresh(true)
                }
            })
        }
    }

    private fun applyDesignTokens(designTokens: DyteDesignTokens) {
        headerView.applyDesignTokens(designTokens)
        controlBarView.applyDesignTokens(designTokens)
        gridView.applyDesignTokens(designTokens)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dyte_group_call, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lateinit fields must be assigned here first, since applyDesignTokens and activate
        // would throw on any field left unset.
        headerView = view.findViewById(R.id.dytemeetingheaderview_meeting_screen)
        gridView = view.findViewById(R.id.dvpFloating)
        controlBarView = view.findViewById(R.id.dytemeetingcontrolbarview_meeting_screen)

        applyDesignTokens(tokens)
        activate(DyteUIKitBuilder.meeting)
    }
}
