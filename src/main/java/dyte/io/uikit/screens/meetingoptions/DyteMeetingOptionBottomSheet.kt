/*
 * Shows a bottom-sheet menu of meeting actions: chat, participants, polls, settings, plugins, a
 * recording toggle and mute-all. onViewCreated reads the local user's permissions once to decide
 * which rows are visible, and wires each row to open a child sheet through childFragmentManager or
 * to call the meeting client directly. The new-item dots follow flags on the shared
 * DyteUIKitBuilder.dyteUIKit instance. Listeners turn a dot on, and closing the matching child
 * sheet resets the flag and refreshes the dot. The chat, poll and recording listeners are added in
 * onViewCreated and removed in onDestroyView.
 */
package dyte.io.uikit.screens.meetingoptions

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dyte.io.uikit.DyteUIKitBuilder
import dyte.io.uikit.R
import dyte.io.uikit.screens.chat.DyteChatBottomSheet
import dyte.io.uikit.screens.participant.DyteParticipantsFragment
import dyte.io.uikit.screens.plugins.DytePluginsBottomSheet
import dyte.io.uikit.screens.polls.DytePollsBottomSheet
import dyte.io.uikit.screens.settings.DyteSettingsBottomsheet
import dyte.io.uikit.token.DyteBorderRadiusToken
import dyte.io.uikit.tokens
import dyte.io.uikit.utils.Utils
import dyte.io.uikit.utils.ViewUtils.gone
import dyte.io.uikit.utils.ViewUtils.visible
import io.evbenor.core.DyteMobileClient
import io.evbenor.core.controllers.DyteRecordingState
import io.evbenor.core.feat.DyteChatMessage
import io.evbenor.core.feat.DytePollMessage
import io.evbenor.core.listeners.DyteChatEventsListener
import io.evbenor.core.listeners.DytePollEventsListener
import io.evbenor.core.listeners.DyteRecordingEventsListener
import io.evbenor.core.models.DyteMeetingType
import dyte.io.uikit.utils.Utils.showToast

class DyteMeetingOptionBottomSheet : BottomSheetDialogFragment() {

    /**
     * Resolved on first use, which in practice is onViewCreated, so the shared UI kit must already
     * hold a meeting by then.
     */
    private val meeting: DyteMobileClient by lazy { DyteUIKitBuilder.dyteUIKit.meeting }

    /**
     * All of these views are assigned in onViewCreated. Calling a refresh method or receiving a
     * listener callback before that throws UninitializedPropertyAccessException.
     */
    private lateinit var viewChat: View
    private lateinit var viewParticipants: View
    private lateinit var viewNewChat: View
    private lateinit var viewNewPoll: View
    private lateinit var viewNewParticipant: View
    private lateinit var viewSettings: View
    private lateinit var viewPlugins: View
    private lateinit var viewMuteAll: View
    private lateinit var viewRecording: View

    private lateinit var tvRecording: TextView

    /**
     * Public so outside code can sync the chat dot with the shared flag. It is only valid while
     * the view exists.
     */
    fun refreshChatDot() {
        if (DyteUIKitBuilder.dyteUIKit.isNewChatAvailable) {
            viewNewChat.visible()
        } else viewNewChat.gone()
    }

    /**
     * Same pattern as refreshChatDot, driven by the waitlist flag rather than a listener in this
     * class.
     */
    fun refreshParticipantsDot() {
        if (DyteUIKitBuilder.dyteUIKit.isNewWaitlistParticipantAvailable) {
            viewNewParticipant.visible()
        } else viewNewParticipant.gone()
    }

    fun refreshPollsDot() {
        if (DyteUIKitBuilder.dyteUIKit.isNewPollAvailable) {
            viewNewPoll.visible()
        } else viewNewPoll.gone()
    }

    /**
     * onChatUpdates shows the dot without checking isNewChatAvailable. The dot is hidden again
     * only by a click or by the chat sheet's destroy callback.
     */
    private val chatEventsListener = object : DyteChatEventsListener {
        override fun onChatUpdates(messages: List<DyteChatMessage>) {
            super.onChatUpdates(messages)
            viewNewChat.visible()
        }

        override fun onNewChatMessage(message: DyteChatMessage) {
            super.onNewChatMessage(message)
        }
    }

    /**
     * Only onNewPoll lights the dot. A poll list update alone leaves it unchanged.
     */
    private val pollEventsListener = object : DytePollEventsListener {

        override fun onNewPoll(poll: DytePollMessage) {
            super.onNewPoll(poll)
            viewNewPoll.visible()
        }

        override fun onPollUpdates(list: List<DytePollMessage>) {
            super.onPollUpdates(list)
        }
    }

    /**
     * Each handler checks isAdded before touching views, because events can arrive after the
     * fragment has been detached, when requireContext and requireView would throw.
     */
    private val meetingEventListener = object : DyteRecordingEventsListener {
        override fun onMeetingRecordingEnded() {
            super.onMeetingRecordingEnded()
            if (isAdded.not()) return
            refreshRecordingState()
        }

        override fun onMeetingRecordingPauseError(e: Exception) {
            super.onMeetingRecordingPauseError(e)
        }

        override fun onMeetingRecordingResumeError(e: Exception) {
            super.onMeetingRecordingResumeError(e)

        }

        override fun onMeetingRecordingStarted() {
            super.onMeetingRecordingStarted()
            if (isAdded.not()) return
            refreshRecordingState()
        }

        override fun onMeetingRecordingStateUpdated(state: DyteRecordingState) {
            super.onMeetingRecordingStateUpdated(state)
            if (isAdded.not()) return
            refreshRecordingState()
        }

        override fun onMeetingRecordingStopError(e: Exception) {
            super.onMeetingRecordingStopError(e)
            if (isAdded.not()) return
            // The toast is shown before refreshing, so the row is relabelled from whatever state
            // the client reports after the failure.
            requireContext().showToast(requireView(), "Failed to stop recording, Please try again later")
            refreshRecordingState()
        }
    }

    /**
     * Rebuilds both the label and the click action from the client's current state, replacing any
     * previous listener. For example, IDLE gives "Start recording" and a tap calls start().
     * RECORDING gives "Stop recording" and a tap calls stop(). The transitional states install an
     * empty listener, so taps do nothing until the next state event.
     */
    private fun refreshRecordingState() {
        meeting.recording.recordingState.apply {
            when (this) {
                DyteRecordingState.IDLE -> {
                    tvRecording.text = "Start recording"
                    viewRecording.setOnClickListener { meeting.recording.start() }
                }
                DyteRecordingState.RECORDING -> {
                    tvRecording.text = "Stop recording"
                    viewRecording.setOnClickListener { meeting.recording.stop() }
                }
                DyteRecordingState.STARTING -> {
                    tvRecording.text = "Starting"
                    viewRecording.setOnClickListener { }
                }
                DyteRecordingState.PAUSED, DyteRecordingState.STOPPING -> {
                    tvRecording.text = "Stopping"
                    viewRecording.setOnClickListener { }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the dialog, created after onCreate, picks up the
        // bottom-sheet theme.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here; the fragment manager attaches the returned view
        // itself.
        return inflater.inflate(R.layout.meeting_option, container, false)
    }

    /**
     * Removes all three listeners, including the recording one, which is added only when the user
     * may trigger recording.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        meeting.removeRecordingEventsListener(meetingEventListener)
        meeting.removeChatEventsListener(chatEventsListener)
        meeting.removePollEventsListener(pollEventsListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rlMeetingOptions = view.findViewById<View>(R.id.rlMeetingOptions)
        val gradientDrawable = GradientDrawable().apply {
            setColor(tokens.colors.background.shade900)
            // The token radius for size TWO is scaled by screen density.
            val radius = tokens.borderRadius.getRadius(
                DyteBorderRadiusToken.BorderRadiusSize.TWO,
                requireContext().resources.displayMetrics.density
            )
            // The eight values are x/y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners. Filling only the first four rounds the top edge and leaves the
            // bottom edge square.
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        }
        rlMeetingOptions.background = gradientDrawable

        viewParticipants = view.findViewById(R.id.rlParticipant)
        viewNewParticipant = view.findViewById(R.id.newParticipant)
        // The dot is hidden at once on tap. The lifecycle observer on the child sheet then resets
        // the shared flag when that sheet is destroyed and re-reads it into the dot.
        viewParticipants.setOnClickListener {
            viewNewParticipant.gone()
            val sheet = DyteParticipantsFragment()
            // event.name is the Lifecycle.Event enum constant's name, so the check matches only
            // the destroy event.
            sheet.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event.name == "ON_DESTROY") {
                    DyteUIKitBuilder.dyteUIKit.resetParticipantsDot()
                    refreshParticipantsDot()
                }
            })
            sheet.show(childFragmentManager, "DyteMeetingOptionBottomSheet")
        }

        // Only livestream meetings gate this row, on canAcceptRequests. Other meeting types keep
        // the visibility set in the layout.
        if (meeting.meta.meetingType == DyteMeetingType.LIVESTREAM) {
            if (meeting.localUser.permissions.host.canAcceptRequests) {
                viewParticipants.visible()
            } else viewParticipants.gone()
        }

        val viewPoll = view.findViewById<RelativeLayout>(R.id.rlPoll)
        viewNewPoll = view.findViewById(R.id.newPoll)
        // The poll row is hidden only when the user can neither create nor view polls; either
        // permission is enough to show it.
        if (!meeting.localUser.permissions.polls.canCreate && !meeting.localUser.permissions.polls.canView)
            viewPoll.gone()
        else {
            viewPoll.visible()
            // Uses the same dot-clearing and reset-on-destroy sequence as the participants row,
            // with resetNewPolls.
            viewPoll.setOnClickListener {
                viewNewPoll.gone()
                val sheet = DytePollsBottomSheet()
                sheet.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event.name == "ON_DESTROY") {
                        DyteUIKitBuilder.dyteUIKit.resetNewPolls()
                        refreshPollsDot()
                    }
                })
                sheet.show(childFragmentManager, "DytePollsBottomSheet")
            }
        }

        viewSettings = view.findViewById(R.id.rlSettings)
        viewSettings.setOnClickListener {
            DyteSettingsBottomsheet().show(childFragmentManager, "DyteMeetingOptionBottomSheet")
        }

        viewPlugins = view.findViewById(R.id.rlPlugins)
        // The plugins row gets a click handler only when canLaunch is true; otherwise it is hidden
        // with no handler.
        if (meeting.localUser.permissions.plugins.canLaunch) {
            viewPlugins.visible()
            viewPlugins.setOnClickListener {
                DytePluginsBottomSheet().show(childFragmentManager, "DyteMeetingOptionBottomSheet")
            }
        } else viewPlugins.gone()

        viewRecording = view.findViewById(R.id.rlRecording)
        tvRecording = view.findViewById(R.id.tvRecording)
        // Without this permission the recording listener is never registered, so recording events
        // cannot relabel the hidden row.
        if (meeting.localUser.permissions.host.canTriggerRecording) {
            viewRecording.visible()
            // The label is set from the current state before listening, because the listener only
            // reacts to state changes that happen after it is added.
            refreshRecordingState()
            meeting.addRecordingEventsListener(meetingEventListener)
        } else {
            viewRecording.gone()
        }

        viewChat = view.findViewById(R.id.rlChat)
        viewNewChat = view.findViewById(R.id.newChat)
        // The chat row is always visible and uses the same hide, reset and refresh sequence, with
        // resetNewChat.
        viewChat.setOnClickListener {
            viewNewChat.gone()
            val sheet = DyteChatBottomSheet()
            sheet.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event.name == "ON_DESTROY") {
                    DyteUIKitBuilder.dyteUIKit.resetNewChat()
                    refreshChatDot()
                }
            })
            sheet.show(childFragmentManager, "DyteMeetingOptionBottomSheet")
        }

        viewMuteAll = view.findViewById(R.id.rlMuteAll)
        if (meeting.localUser.permissions.host.canMuteAudio) {
            viewMuteAll.visible()
            // Audio is disabled for all participants with one call, then the menu closes.
            viewMuteAll.setOnClickListener {
                meeting.participants.disableAllAudio()
                dismiss()
            }
        } else viewMuteAll.gone()

        // Chat and poll listeners are registered whatever the permissions, so their dot views are
        // updated even when the poll row is hidden.
        meeting.addChatEventsListener(chatEventsListener)
        meeting.addPollEventsListener(pollEventsListener)

        // These run after registration so the dots reflect flags set while the sheet was closed.
        refreshChatDot()
        refreshPollsDot()
        refreshParticipantsDot()
    }
}
