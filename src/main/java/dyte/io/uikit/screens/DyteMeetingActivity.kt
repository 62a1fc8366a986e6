/*
 * Shows a meeting screen whose content follows the state published by DyteMeetingViewModel.
 * onCreate binds the views and registers observers, then calls viewModel.start() last. Each state
 * either toggles the loader, error view and waiting-list containers, or puts the setup, group
 * call, webinar or live stream fragment into the shared container. Other observers show
 * notification toasts, drive a progress bar and open the join-stage dialog. Pause, resume and
 * destroy are forwarded to every callback in DyteUIKitBuilder.dyteUIKit.meetingScreenCallbacks.
 */
package dyte.io.uikit.screens

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider

import dyte.io.uikit.DyteUIKitBuilder
import dyte.io.uikit.R
import dyte.io.uikit.tokens
import dyte.io.uikit.screens.livestream.DyteLiveStreamFragment
import dyte.io.uikit.screens.webinar.DyteWebinarFragment
import dyte.io.uikit.utils.Utils
import dyte.io.uikit.utils.ViewUtils.gone
import dyte.io.uikit.utils.ViewUtils.visible
import dyte.io.uikit.view.DyteErrorView
import dyte.io.uikit.view.DyteJoinStageDialog
import dyte.io.uikit.view.DyteLeaveMeetingView
import dyte.io.uikit.view.DyteLoaderView

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import dyte.io.uikit.utils.Utils.showToast

class DyteMeetingActivity : AppCompatActivity() {

    /**
     * Lazy, so supportFragmentManager is first read inside a show method, after onCreate has run.
     */
    private val fragmentManager: FragmentManager by lazy { supportFragmentManager }
    /**
     * Enabled from construction. In GroupCall it opens the leave dialog and keeps the activity. In
     * Setup it releases the meeting, then finishes. In any other state, including a null value, it
     * only finishes.
     */
    private val onBackPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            when (viewModel.stateLiveData.value) {
                DyteMeetingViewModel.DyteMeetingState.GroupCall -> {
                    // In a group call, ask the user before leaving the meeting room
                    DyteLeaveMeetingView(this@DyteMeetingActivity, viewModel.meeting).show()
                    // Returning here skips finish(), so the activity stays open while the leave
                    // dialog is showing.
                    return
                }
                DyteMeetingViewModel.DyteMeetingState.Setup -> {
                    // If we have just initialised, and user is in setup screen
                    // and then user leaves the meeting
                    viewModel.meeting.release()
                }
                else -> {}
            }
            finish()
        }
    }
    /**
     * Assigned in onCreate before any observer is registered; the back callback and every show
     * method dereference it.
     */
    private lateinit var viewModel: DyteMeetingViewModel

    private lateinit var clLoader: DyteLoaderView
    private lateinit var clError: DyteErrorView
    private lateinit var clWaitListContainer: View
    private lateinit var clWaitingContainer: View
    private lateinit var clWaitingRejectedContainer: View
    private lateinit var btnExit: View
    /**
     * The only view field that is not private, so code outside this class can reach the fragment
     * container.
     */
    lateinit var flFragmentContainer: FrameLayout
    private lateinit var meetingRoomProgressBar: ProgressBar

    /**
     * Hides the fragment container and loader but leaves the waiting-list containers as they are.
     * The error view receives a callback that finishes the activity.
     */
    private fun showError(exception: Exception) {
        flFragmentContainer.gone()
        clLoader.gone()
        clError.visible()
        clError.refresh(exception) {
            finish()
        }
    }

    private fun showLiveStreamFragment() {
        clLoader.gone()
        // replace removes any fragment already in the container, and the async
        // commit means the fragment only attaches after this method returns.
        fragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, DyteLiveStreamFragment(), "DyteMeetingActivity")
            .commit()

        clWaitListContainer.gone()
        flFragmentContainer.visible()
    }

    private fun showLoading() {
        flFragmentContainer.gone()
        clError.gone()
        clWaitListContainer.gone()
        clWaitingContainer.gone()
        clLoader.visible()
    }

    /**
     * commitNow runs the transaction synchronously, so the fragment is attached before the
     * container becomes visible. GroupCall and AudioRoom both land here.
     */
    private fun showMeetingsFragment() {
        clLoader.gone()
        fragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, dyte.io.uikit.screens.groupcall.DyteGroupCallFragment(), "DyteGroupCallFragment")
            .commitNow()

        clWaitListContainer.gone()
        flFragmentContainer.visible()
    }

    /**
     * Uses add rather than replace, so any fragment already in the container stays. It reuses the
     * tag "DyteMeetingActivity", which the live stream fragment also uses.
     */
    private fun showSetupScreen() {
        clLoader.gone()
        fragmentManager.beginTransaction()
            .add(
                R.id.fragmentContainer, dyte.io.uikit.screens.setup.DyteSetupFragment(), "DyteMeetingActivity"
            )
            .commit()

        flFragmentContainer.visible()
    }

    /**
     * Shows the shared waiting-list parent with only its rejected child visible.
     */
    private fun showWaitListRejected() {
        clLoader.gone()
        clError.gone()
        flFragmentContainer.gone()
        clWaitListContainer.visible()
        clWaitingContainer.gone()
        clWaitingRejectedContainer.visible()

        // Calling setOnClickListener again replaces the earlier listener. Exit leaves the room
        // before finishing.
        btnExit.setOnClickListener {
            viewModel.meeting.leaveRoom()
            finish()
        }
    }

    /**
     * Uses the same parent container as the rejected view; only the inner child that is visible
     * differs.
     */
    private fun showWaiting() {
        clLoader.gone()
        clError.gone()
        flFragmentContainer.gone()
        clWaitListContainer.visible()
        clWaitingContainer.visible()
        clWaitingRejectedContainer.gone()
    }

    /**
     * Uses commitNow for the same reason as the group call screen: the fragment is attached before
     * the container is shown.
     */
    private fun showWebinarFragment() {
        clLoader.gone()
        fragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, DyteWebinarFragment(), "DyteWebinarFragment")
            .commitNow()
        clWaitListContainer.gone()
        flFragmentContainer.visible()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_meeting_room)
        // Passing the activity as owner ties the callback to its lifecycle, so it is removed when
        // the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressCallback)

        clLoader = findViewById(R.id.clLoader)
        clError = findViewById(R.id.clError)
        flFragmentContainer = findViewById(R.id.fragmentContainer)
        clWaitListContainer = findViewById(R.id.clWaitListContainer)
        clWaitingContainer = findViewById(R.id.clWaitingContainer)
        clWaitingRejectedContainer = findViewById(R.id.clRejectedContainer)
        btnExit = findViewById(R.id.btnExit)
        meetingRoomProgressBar = findViewById(R.id.progressbar_meeting_room)

        meetingRoomProgressBar.indeterminateTintList = ColorStateList.valueOf(tokens.colors.brand.shade500)
        // The view model is scoped to this activity, so the same instance comes back after a
        // configuration change and its state is redelivered.
        viewModel = ViewModelProvider(this).get(DyteMeetingViewModel::class.java)

        // The observer is lifecycle-bound and receives the latest state when started, so after
        // recreation the matching show method runs again. States not listed fall to the empty else
        // branch.
        viewModel.stateLiveData.observe(this) { state ->
            when (state) {
                is DyteMeetingViewModel.DyteMeetingState.Error -> {
                    showError(state.exception)
                }
                DyteMeetingViewModel.DyteMeetingState.WaitingRoom -> {
                    showWaiting()
                }
                DyteMeetingViewModel.DyteMeetingState.WaitingRoomEntryRejected -> {
                    showWaitListRejected()
                }
                DyteMeetingViewModel.DyteMeetingState.Setup -> {
                    showSetupScreen()
                }
                DyteMeetingViewModel.DyteMeetingState.LiveStream -> {
                    showLiveStreamFragment()
                }
                DyteMeetingViewModel.DyteMeetingState.Webinar -> {
                    showWebinarFragment()
                }
                DyteMeetingViewModel.DyteMeetingState.GroupCall -> {
                    showMeetingsFragment()
                }
                DyteMeetingViewModel.DyteMeetingState.AudioRoom -> {
                    showMeetingsFragment()
                }
                DyteMeetingViewModel.DyteMeetingState.Loading -> {
                    showLoading()
                }
                DyteMeetingViewModel.DyteMeetingState.Left -> {
                    finish()
                }
                DyteMeetingViewModel.DyteMeetingState.Removed -> {
                    finish()
                }
                else -> {}
            }
        }

        // Runs in lifecycleScope, so collection is cancelled when the activity is destroyed.
        // collectLatest drops the handling of an earlier notification once a newer one arrives.
        lifecycleScope.launch {
            viewModel.meetingNotificationFlow.collectLatest {
                this@DyteMeetingActivity.showToast(flFragmentContainer, it)
            }
        }
        // true shows the progress bar and false hides it.
        viewModel.meetingRoomProcessing.observe(this) {
            meetingRoomProgressBar.isVisible = it
        }

        viewModel.selfStageLiveData.observe(this) {
            // Only true opens the dialog; a false value does nothing, so an open dialog is not
            // closed here.
            if (it) {
                // Self was invited to join the stage
                val dyteJoinStageDialog = DyteJoinStageDialog(this)
                dyteJoinStageDialog.show()
                // The dialog is shown first and then bound to the meeting.
                dyteJoinStageDialog.activate(viewModel.meeting)
            }
        }

        // Called after every observer is registered, so no state or notification it emits is
        // missed by this screen.
        viewModel.start()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Runs after super, once for each registered callback in list order.
        DyteUIKitBuilder.dyteUIKit.meetingScreenCallbacks.forEach {
            it.onDestroy()
        }
    }

    override fun onPause() {
        super.onPause()
        // Forwards pause to every registered callback, after super.
        DyteUIKitBuilder.dyteUIKit.meetingScreenCallbacks.forEach {
            it.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        // Forwards resume to every registered callback, after super.
        DyteUIKitBuilder.dyteUIKit.meetingScreenCallbacks.forEach {
            it.onResume()
        }
    }
}
