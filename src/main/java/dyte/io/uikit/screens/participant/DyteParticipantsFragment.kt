/*
 * Shows the meeting's participants in a bottom sheet dialog, grouped into sections that depend on
 * the meeting type, with a search filter. onViewCreated builds the RecyclerView adapter, fills it
 * once through refreshList, then registers a participant listener and, for livestreams and
 * webinars, a stage listener. Those listeners call refreshList again on the events they handle,
 * and onDestroyView unregisters the same instances. refreshList reads the current meeting state
 * each time, builds a flat list of UiParticipantPlank rows and hands it to the adapter. The
 * adapter feeds user actions back through callbacks: search edits, accept or reject of stage
 * requests, and host controls.
 */
package dyte.io.uikit.screens.participant

import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import dyte.io.uikit.DyteUIKitBuilder
import dyte.io.uikit.R
import dyte.io.uikit.tokens
import dyte.io.uikit.token.DyteBorderRadiusToken

import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.feat.DyteMeetingParticipant
import io.evbenor.core.listeners.DyteParticipantEventsListener
import io.evbenor.core.listeners.DyteStageEventListener
import io.evbenor.core.models.DyteJoinedMeetingParticipant
import io.evbenor.core.models.DyteMeetingType
import io.evbenor.core.models.DyteParticipant
import io.evbenor.core.models.DyteRoomParticipants

/**
 * Each refresh rebuilds the whole row list from the meeting rather than patching it, so the
 * adapter always reflects the latest filtered state.
 */
class DyteParticipantsFragment : BottomSheetDialogFragment() {

    private lateinit var rlParticipantContainer: ConstraintLayout
    private lateinit var dismiss: ImageView
    private lateinit var rvParticipant: RecyclerView
    /**
     * Lateinit and assigned in onViewCreated; refreshList reads it, so no refresh may run before
     * that assignment.
     */
    private lateinit var dyteParticipantsAdapter: DyteParticipantsAdapter
    /**
     * Set by the adapter's search callback; every section in refreshList keeps only names that
     * contain it, ignoring case.
     */
    private var searchText = ""

    /**
     * Resolved on first use, which happens in onViewCreated, so DyteUIKitBuilder.dyteUIKit must
     * already be set up by then.
     */
    private val meeting by lazy {
        DyteUIKitBuilder.dyteUIKit.meeting
    }

    /**
     * Used by the adapter for webinar stage request rows; sends the peer's id to the stage
     * controller's grantAccess.
     */
    private fun onStageAccessRequestAcceptClicked(peerToAccept: DyteJoinedMeetingParticipant) {
        meeting.stage.grantAccess(peerToAccept.id)
    }

    /**
     * Counterpart of the accept handler; sends the peer's id to denyAccess.
     */
    private fun onStageAccessRequestRejectClicked(peerToReject: DyteJoinedMeetingParticipant) {
        meeting.stage.denyAccess(peerToReject.id)
    }

    /**
     * Example for a GROUP_CALL with 2 waitlisted and 3 joined peers and no search: "Waiting (2)",
     * two WaitListed rows (the second with isLast), AcceptAll, "In Call (3)", then three Joined
     * rows; no SearchBox, because 3 is not above 5.
     */
    private fun refreshList() {

        val listPlanks = mutableListOf<UiParticipantPlank>()

        // Both filtered lists are computed for every meeting type. Their sizes feed the labels and
        // the "In Call" header test further down.
        val waiting = meeting.participants.waitlisted.filter {
            it.name.contains(searchText, ignoreCase = true)
        }

        // Stage access requests fill the livestream waiting section and the webinar join-stage
        // section.
        val waitingAccessReqs = meeting.stage.accessRequests.filter {
            it.name.contains(searchText, ignoreCase = true)
        }

        // Group calls and webinars show the waitlist; livestreams show stage access requests in
        // its place.
        if(meeting.meta.meetingType == DyteMeetingType.GROUP_CALL || meeting.meta.meetingType == DyteMeetingType.WEBINAR) {

            // if we dont have peers in waitlisted then don't show this header at all
            if (waiting.isNotEmpty()) {

                // The count in the label is the filtered size, so a search shrinks it.
                listPlanks.add(UiParticipantPlank.Lable(label = "Waiting (${waiting.size})"))

                // isLast is true only for the final row of the section, so each row knows whether
                // it closes its group.
                waiting.forEachIndexed { index, participant ->
                    listPlanks.add(
                        UiParticipantPlank.WaitListed(
                            UiParticipantWaitlisted(
                                id = participant.id,
                                name = participant.name,
                                photo = participant.picture,
                                dyteMeetingParticipant = participant,
                                isLast = index == waiting.size - 1
                            )
                        )
                    )
                }

                // The bulk accept row appears only with two or more waiting peers; with exactly
                // one, that row's own controls are enough.
                if (waiting.size > 1) {
                    listPlanks.add(UiParticipantPlank.AcceptAll)
                }

            } // else we can just skip

        }else if (meeting.meta.meetingType == DyteMeetingType.LIVESTREAM) {

            // if we dont have stage access requests then don't show this header at all
            if (waitingAccessReqs.isEmpty()) {

                // Only logs; with no requests the livestream list gets no rows here and none
                // later, so it may be submitted empty.
                println("DyteMobileClient | DyteParticipantsFragment refreshList we dont have stage peers")

            } else {

                println("DyteMobileClient | DyteParticipantsFragment refreshList we have stage peers")

                // Same layout as the waitlist section, but the rows are built from stage access
                // requests and use the livestream row type.
                listPlanks.add(UiParticipantPlank.Lable(label = "Waiting (${waitingAccessReqs.size})"))

                waitingAccessReqs.forEachIndexed { index, participant ->
                    listPlanks.add(
                        UiParticipantPlank.WaitListedLiveStream(
                            UiParticipantWaitlistedLiveStream(
                                id = participant.id,
                                name = participant.name,
                                photo = "",
                                dyteMeetingParticipant = participant,
                                isLast = index == waitingAccessReqs.size - 1
                            )
                        )
                    )
                }

                // Same two-or-more rule as the waitlist bulk accept row.
                if (waitingAccessReqs.size > 1) {
                    listPlanks.add(UiParticipantPlank.AcceptAll)
                }

            }

        }

        // add rest of the participants to the joined category
        if(meeting.meta.meetingType == DyteMeetingType.GROUP_CALL) {

            // Group calls list every joined peer in a single section.
            val joined = meeting.participants.joined.filter {
                it.name.contains(searchText, ignoreCase = true)
            }

            // The "In Call" header appears only when some waiting section could sit above it;
            // otherwise the joined rows stand alone. Non-empty access requests also satisfy this
            // test, even though group calls do not render them.
            if (waiting.isNotEmpty() ||  waitingAccessReqs.isNotEmpty()) {
                listPlanks.add(
                    UiParticipantPlank.Lable(label = "In Call (${joined.size})")
                )
            }

            // The box also stays while a query is active, so a filter that narrows the list keeps
            // it editable. Example: 8 joined, query matches 2; the box remains because searchText
            // is not empty.
            if (joined.size > 5 || searchText.isNotEmpty()){
                listPlanks.add(UiParticipantPlank.SearchBox)
            }

            joined.forEachIndexed { index, participant ->
                listPlanks.add(
                    UiParticipantPlank.Joined(
                        UiParticipantJoined(
                            id = participant.id,
                            name = participant.name,
                            photo = participant.picture,
                            audioEnabled = participant.audioEnabled,
                            videoEnabled = participant.videoEnabled,
                            pinned = participant.isPinned,
                            dyteMeetingParticipant = participant,
                            isLast = index == joined.size - 1
                        )
                    )
                )
            }

        } else if (meeting.meta.meetingType == DyteMeetingType.WEBINAR) {


            // Taken unfiltered here; the stage status and the name filter are applied together
            // just below.
            val joined = meeting.participants.joined

            // Only peers whose stageStatus is ON_STAGE go into the "On stage" section.
            val onStage = joined.filter {
                (it.stageStatus == StageStatus.ON_STAGE) && it.name.contains(
                    searchText,
                    ignoreCase = true
                )
            }

            // Join-stage requests come before the on-stage section. The list is never null here,
            // so this is simply an emptiness check.
            if (!waitingAccessReqs.isNullOrEmpty()) {
                listPlanks.add(
                    UiParticipantPlank.Lable(label = "Join stage requests (${waitingAccessReqs.size})")
                )

                waitingAccessReqs.forEachIndexed { index, participant ->
                    listPlanks.add(
                        UiParticipantPlank.StageAccessRequest(
                            UiParticipantStageAccessRequest(
                                id = participant.id,
                                name = participant.name,
                                photo = "",
                                dyteMeetingParticipant = participant,
                                isLast = index == waitingAccessReqs.size - 1
                            )
                        )
                    )
                }

                // Webinars use their own bulk accept row type, distinct from the waitlist
                // AcceptAll.
                if (waitingAccessReqs.size > 1) {
                    listPlanks.add(UiParticipantPlank.AcceptAllStageAccessRequests)
                }
            }

            // Added even when the count is 0, so webinars always show this header.
            listPlanks.add(
                UiParticipantPlank.Lable(label = "On stage (${onStage.size})")
            )

            onStage.forEachIndexed { index, participant ->
                listPlanks.add(
                    UiParticipantPlank.OnStage(
                        UiParticipantJoined(
                            id = participant.id,
                            name = participant.name,
                            photo = participant.picture,
                            audioEnabled = participant.audioEnabled,
                            videoEnabled = participant.videoEnabled,
                            pinned = participant.isPinned,
                            dyteMeetingParticipant = participant,
                            isLast = index == onStage.size - 1
                        )
                    )
                )
            }


            // The webinar "In Call" section lists stage viewers, not all joined peers.
            val viewers = meeting.stage.viewers.filter {
                it.name.contains(searchText, ignoreCase = true)
            }

            // Always present for webinars, unlike the group call header, which depends on waiting
            // entries.
            listPlanks.add(
                UiParticipantPlank.Lable(label = "In Call (${viewers.size})")
            )

            // Same rule as the group call search box, applied to the viewer count.
            if (viewers.size > 5 || searchText.isNotEmpty()) {
                listPlanks.add(UiParticipantPlank.SearchBox)
            }

            viewers.forEachIndexed { index, participant ->
                listPlanks.add(
                    UiParticipantPlank.Viewer(
                        UiParticipantViewer(
                            id = participant.id,
                            name = participant.name,
                            photo = participant.picture,
                            dyteMeetingParticipant = participant,
                            isLast = index == viewers.size - 1
                        )
                    )
                )
            }
        }

        // Replaces the adapter's content with the freshly built rows; for a livestream the list
        // holds only the request section, if any.
        dyteParticipantsAdapter.submitList(listPlanks)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style has to be set before the dialog is built in onCreateDialog, which the fragment
        // does after onCreate.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The sheet's view exists only once the dialog is shown, so the behavior is adjusted in
        // the show listener rather than right after creation.
        dialog.setOnShowListener { d ->

            val bottomSheet: FrameLayout =
                (dialog as BottomSheetDialog).findViewById<FrameLayout>(
                    com.google.android.material.R.id.design_bottom_sheet
                )
                    ?: return@setOnShowListener


            // Opens fully expanded. skipCollapsed makes a downward drag hide the sheet instead of
            // stopping at the collapsed height.
            BottomSheetBehavior.from(bottomSheet).apply {
                this.state = BottomSheetBehavior.STATE_EXPANDED
                this.skipCollapsed = true
            }

        }

        return dialog

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog fragment adds the returned view itself.
        return inflater.inflate(R.layout.fragment_participant_list, container, false)
    }

    /**
     * Removes the same listener objects added in onViewCreated, chosen by the same meeting type
     * test, so each add has a matching remove.
     */
    override fun onDestroyView() {
        meeting.removeParticipantEventsListener(participantEventsListener)
        if(meeting.meta.meetingType == DyteMeetingType.LIVESTREAM) {
            meeting.removeStageEventsListener(stageEventsListener = liveStreamStageEventsListener)
        }else if(meeting.meta.meetingType == DyteMeetingType.WEBINAR) {
            meeting.removeStageEventsListener(stageEventsListener = webinarStageEventsListener)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rlParticipantContainer = view.findViewById(R.id.rlParticipantContainer)

        // cornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left. The
        // first four values round the two top corners with the TWO radius at screen density, and
        // the four zeros keep the bottom square against the screen edge.
        rlParticipantContainer.background = GradientDrawable().apply {

            setColor(tokens.colors.background.shade900)
            cornerRadii = floatArrayOf(tokens.borderRadius.getRadius(DyteBorderRadiusToken.BorderRadiusSize.TWO, requireContext().resources.displayMetrics.density), tokens.borderRadius.getRadius(DyteBorderRadiusToken.BorderRadiusSize.TWO, requireContext().resources.displayMetrics.density),

                tokens.borderRadius.getRadius(DyteBorderRadiusToken.BorderRadiusSize.TWO, requireContext().resources.displayMetrics.density), tokens.borderRadius.getRadius(DyteBorderRadiusToken.BorderRadiusSize.TWO, requireContext().resources.displayMetrics.density),

                0f, 0f, 0f, 0f)
        }

        dismiss = view.findViewById(R.id.header_button_close)
        // The header close button dismisses the whole dialog fragment.
        dismiss.setOnClickListener {
            this.dismiss()
        }

        rvParticipant = view.findViewById(R.id.rvParticipantView)

        // Host controls open as a child bottom sheet, so they belong to this fragment's child
        // manager. A search edit stores the text and then rebuilds the list.
        dyteParticipantsAdapter = DyteParticipantsAdapter(
            onHostControlsClicked = { peerInFocus ->
                ParticipantHostControlsBottomsheet(peerInFocus).show(
                    childFragmentManager,
                    "DyteParticipantsFragment"
                )
            },
            onSearchTextChanged = {
                searchText = it
                refreshList()
            },
            onLiveStreamRequestAcceptClicked = { peerToAccept ->
                meeting.stage.grantAccess(peerToAccept.id)
            },
            onLiveStreamRequestRejectClicked = { peerToReject ->
                meeting.stage.denyAccess(peerToReject.id)
            },
            onStageAccessRequestAcceptClicked = {
                onStageAccessRequestAcceptClicked(it)
            },
            onStageAccessRequestRejectClicked = {
                onStageAccessRequestRejectClicked(it)
            }
        )

        // The adapter is attached before the first refresh so the submitted rows have somewhere to
        // render.
        rvParticipant.adapter = dyteParticipantsAdapter
        rvParticipant.layoutManager = LinearLayoutManager(requireContext())

        val header = view.findViewById<TextView>(R.id.header_text_view_title)
        header.text = "Participants"

        // The first refresh comes before listener registration, and after the adapter exists,
        // which the lateinit field requires.
        refreshList()
        meeting.addParticipantEventsListener(participantEventsListener)
        // Only livestreams and webinars get a stage listener; group calls rely on participant
        // updates alone.
        if(meeting.meta.meetingType == DyteMeetingType.LIVESTREAM) {
            meeting.addStageEventsListener(liveStreamStageEventsListener)
        }else if(meeting.meta.meetingType == DyteMeetingType.WEBINAR) {
            meeting.addStageEventsListener(webinarStageEventsListener)
        }
    }

    /**
     * Built when the fragment is constructed, so it already exists when onViewCreated registers
     * it. Only onUpdate triggers a refresh; the other overrides just defer to the interface
     * defaults.
     */
    private val participantEventsListener = object : DyteParticipantEventsListener {
        override fun onActiveParticipantsChanged(participants: List<DyteJoinedMeetingParticipant>) {
            super.onActiveParticipantsChanged(participants)
        }

        override fun onActiveSpeakerChanged(peer: DyteJoinedMeetingParticipant) {
            super.onActiveSpeakerChanged(peer)
        }

        override fun onAllParticipantsUpdated(participants: List<DyteParticipant>) {
            super.onAllParticipantsUpdated(participants)
        }

        override fun onAudioUpdate(audioEnabled: Boolean, peer: DyteMeetingParticipant) {
            super.onAudioUpdate(audioEnabled, peer)
        }

        override fun onNoActiveSpeaker() {
            super.onNoActiveSpeaker()
        }

        override fun onParticipantJoin(participant: DyteJoinedMeetingParticipant) {
            super.onParticipantJoin(participant)
        }

        override fun onParticipantLeave(participant: DyteJoinedMeetingParticipant) {
            super.onParticipantLeave(participant)
        }

        override fun onParticipantPinned(participant: DyteJoinedMeetingParticipant) {
            super.onParticipantPinned(participant)
        }

        override fun onParticipantUnpinned(participant: DyteJoinedMeetingParticipant) {
            super.onParticipantUnpinned(participant)
        }

        override fun onScreenShareEnded(peer: DyteJoinedMeetingParticipant) {
            super.onScreenShareEnded(peer)
        }

        override fun onScreenShareStarted(peer: DyteJoinedMeetingParticipant) {
            super.onScreenShareStarted(peer)
        }

        override fun onScreenSharesUpdated() {
            super.onScreenSharesUpdated()
        }

        // Any room participant update rebuilds the list, which covers waitlist and joined changes
        // as well as audio, video and pin state shown in rows.
        override fun onUpdate(participants: DyteRoomParticipants) {
            super.onUpdate(participants)
            refreshList()
        }

        override fun onVideoUpdate(videoEnabled: Boolean, peer: DyteMeetingParticipant) {
            super.onVideoUpdate(videoEnabled, peer)
        }
    }

    /**
     * Webinar list content depends on stage membership and requests, so those callbacks refresh.
     * Removing another peer from stage, presenting changes and status updates do not.
     */
    private val webinarStageEventsListener = object : DyteStageEventListener {
        override fun onAddedToStage() {
            super.onAddedToStage()
            // Triggered when the local user is added to the stage.
            refreshList()
        }

        override fun onParticipantRemovedFromStage(participant: DyteJoinedMeetingParticipant) {
            super.onParticipantRemovedFromStage(participant)
        }

        override fun onParticipantStartedPresenting(participant: DyteJoinedMeetingParticipant) {
            super.onParticipantStartedPresenting(participant)
        }

        override fun onParticipantStoppedPresenting(participant: DyteJoinedMeetingParticipant) {
            super.onParticipantStoppedPresenting(participant)
        }

        override fun onPresentRequestAccepted(participant: DyteJoinedMeetingParticipant) {
            super.onPresentRequestAccepted(participant)
            refreshList()
        }

        override fun onPresentRequestAdded(participant: DyteJoinedMeetingParticipant) {
            super.onPresentRequestAdded(participant)
            // A new request adds a row to the join-stage section.
            refreshList()
        }

        override fun onPresentRequestClosed(participant: DyteJoinedMeetingParticipant) {
            super.onPresentRequestClosed(participant)
            refreshList()
        }

        override fun onPresentRequestReceived() {
            super.onPresentRequestReceived()
            refreshList()
        }

        override fun onPresentRequestRejected(participant: DyteJoinedMeetingParticipant) {
            super.onPresentRequestRejected(participant)
            refreshList()
        }

        override fun onPresentRequestWithdrawn(participant: DyteJoinedMeetingParticipant) {
            super.onPresentRequestWithdrawn(participant)
            refreshList()
        }

        override fun onRemovedFromStage() {
            super.onRemovedFromStage()
            // The local user's own removal from stage changes what the list shows.
            refreshList()
        }

        override fun onStageRequestsUpdated(accessRequests: List<DyteJoinedMeetingParticipant>) {
            super.onStageRequestsUpdated(accessRequests)
            // Fires whenever the request list changes, so the join-stage rows and their count are
            // rebuilt.
            refreshList()
        }

        override fun onStageStatusUpdated(status: StageStatus) {
            super.onStageStatusUpdated(status)
        }

    }

    /**
     * The livestream list shows only access requests, so only a change to the request list
     * triggers a refresh here.
     */
    private val liveStreamStageEventsListener = object : DyteStageEventListener {
        override fun onAddedToStage() {
            super.onAddedToStage()
        }

        override fun onParticipantRemovedFromStage(participant: DyteJoinedMeetingParticipant) {
            super.onParticipantRemovedFromStage(participant)
        }

        override fun onParticipantStartedPresenting(participant: DyteJoinedMeetingParticipant) {
            super.onParticipantStartedPresenting(participant)
        }

        override fun onParticipantStoppedPresenting(participant: DyteJoinedMeetingParticipant) {
            super.onParticipantStoppedPresenting(participant)
        }

        @Deprecated(
            "use onParticipantStartedPresenting() instead",
            ReplaceWith("onParticipantStartedPresenting(participant)")
        )
        override fun onPresentRequestAccepted(participant: DyteJoinedMeetingParticipant) {
            super.onPresentRequestAccepted(participant)
        }

        override fun onPresentRequestAdded(participant: DyteJoinedMeetingParticipant) {
            super.onPresentRequestAdded(participant)
        }

        override fun onPresentRequestClosed(participant: DyteJoinedMeetingParticipant) {
            super.onPresentRequestClosed(participant)
        }

        override fun onPresentRequestReceived() {
            super.onPresentRequestReceived()
        }

        override fun onPresentRequestRejected(participant: DyteJoinedMeetingParticipant) {
            super.onPresentRequestRejected(participant)
        }

        override fun onPresentRequestWithdrawn(participant: DyteJoinedMeetingParticipant) {
            super.onPresentRequestWithdrawn(participant)
        }

        override fun onRemovedFromStage() {
            super.onRemovedFromStage()
        }

        override fun onStageRequestsUpdated(accessRequests: List<DyteJoinedMeetingParticipant>) {
            super.onStageRequestsUpdated(accessRequests)
            // Keeps the livestream waiting section in step with pending stage requests.
            refreshList()
        }

        override fun onStageStatusUpdated(status: StageStatus) {
            super.onStageStatusUpdated(status)
        }

    }

}
