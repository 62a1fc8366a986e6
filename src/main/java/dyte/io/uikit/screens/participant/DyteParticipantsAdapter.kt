/*
 * Renders the participant list as a RecyclerView with several row kinds. Each UiParticipantPlank
 * in the submitted list carries a viewType, which getItemViewType hands to onCreateViewHolder.
 * That method inflates one of four layouts and wraps it in the matching holder, and
 * onBindViewHolder then passes the plank to that holder's bind. The diff callback lets ListAdapter
 * work out which rows to insert, remove or rebind when a new list arrives. Row actions leave the
 * adapter in two ways: through the constructor lambdas, or, for waitlist and accept-all rows,
 * directly through the participant or meeting client. All holders style their views from the
 * shared design tokens.
 */
package dyte.io.uikit.screens.participant

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.doOnTextChanged
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import dyte.io.uikit.DyteUIKitBuilder
import dyte.io.uikit.R
import dyte.io.uikit.tokens
import dyte.io.uikit.token.DyteBorderRadiusToken
import dyte.io.uikit.utils.ViewUtils
import dyte.io.uikit.view.DyteParticipantAudioIndicator
import dyte.io.uikit.view.DyteParticipantVideoIndicator
import dyte.io.uikit.view.avatarview.DyteAvatarView

import io.evbenor.core.DyteMobileClient
import io.evbenor.core.models.DyteJoinedMeetingParticipant
import dyte.io.uikit.utils.ViewUtils.gone
import dyte.io.uikit.utils.ViewUtils.visible

/**
 * Keeps no list state of its own; the list lives inside ListAdapter and is replaced through
 * submitList. The six lambdas are the only way host-controls taps, search text, and livestream or
 * stage-access decisions leave the adapter, so the owner decides what each action does.
 */
internal class DyteParticipantsAdapter(
    private val onHostControlsClicked: (DyteJoinedMeetingParticipant) -> Unit,
    private val onSearchTextChanged: (String) -> Unit,
    private val onLiveStreamRequestAcceptClicked: (DyteJoinedMeetingParticipant) -> Unit,
    private val onLiveStreamRequestRejectClicked: (DyteJoinedMeetingParticipant) -> Unit,
    private val onStageAccessRequestAcceptClicked: (DyteJoinedMeetingParticipant) -> Unit,
    private val onStageAccessRequestRejectClicked: (DyteJoinedMeetingParticipant) -> Unit
) : ListAdapter<UiParticipantPlank, DyteParticipantsAdapter.BaseViewHolder>(ParticipantListDiffCallback) {

    companion object {

        /**
         * Identity and content checks for DiffUtil. Both methods first reject pairs whose viewType
         * differs, and that check is what lets the unchecked `as` casts inside each branch hold.
         * Once the viewTypes match, the new item is assumed to be the same subclass as the old
         * one.
         */
        private val ParticipantListDiffCallback = object : DiffUtil.ItemCallback<UiParticipantPlank>() {

            // Participant rows are identified by participant id and label rows by label text. A
            // label whose text changes is therefore handled as one removed row plus one inserted
            // row, not as an update.
            override fun areItemsTheSame(
                oldItem: UiParticipantPlank,
                newItem: UiParticipantPlank
            ): Boolean {
                // Guards the casts below. Without it, a WaitListed old item paired with an OnStage
                // new item would throw ClassCastException.
                if (oldItem.viewType != newItem.viewType) {
                    return false
                }

                return when (oldItem) {
                    is UiParticipantPlank.WaitListed -> {
                        (newItem as UiParticipantPlank.WaitListed).participant.id == oldItem.participant.id
                    }

                    is UiParticipantPlank.OnStage -> {
                        (newItem as UiParticipantPlank.OnStage).participant.id == oldItem.participant.id
                    }

                    is UiParticipantPlank.Viewer -> {
                        (newItem as UiParticipantPlank.Viewer).participant.id == oldItem.participant.id
                    }

                    is UiParticipantPlank.Joined -> {
                        (newItem as UiParticipantPlank.Joined).participant.id == oldItem.participant.id
                    }

                    is UiParticipantPlank.Lable -> {
                        (newItem as UiParticipantPlank.Lable).label == oldItem.label
                    }

                    // AcceptAll, AcceptAllStageAccessRequests and SearchBox carry no id, so any
                    // two planks of the same kind count as the same row. DiffUtil treats each of
                    // them as one row that persists across submits.
                    UiParticipantPlank.AcceptAll -> {
                        true
                    }

                    is UiParticipantPlank.WaitListedLiveStream -> {
                        (newItem as UiParticipantPlank.WaitListedLiveStream).participant.id == oldItem.participant.id
                    }

                    is UiParticipantPlank.StageAccessRequest -> {
                        (newItem as UiParticipantPlank.StageAccessRequest).participant.id == oldItem.participant.id
                    }

                    is UiParticipantPlank.AcceptAllStageAccessRequests -> {
                        true
                    }

                    UiParticipantPlank.SearchBox -> {
                        true
                    }

                    else -> {
                        // Any plank type not listed here counts as "not the same", so DiffUtil
                        // removes it and inserts it again on every submit.
                        false
                    }
                }
            }

            // Decides whether a matched row must be rebound. Only the fields compared here trigger
            // onBindViewHolder through a list update; a change limited to other fields does not
            // cause a rebind.
            override fun areContentsTheSame(
                oldItem: UiParticipantPlank,
                newItem: UiParticipantPlank
            ): Boolean {
                if (oldItem.viewType != newItem.viewType) {
                    return false
                }

                return when (oldItem) {
                    is UiParticipantPlank.WaitListed -> {
                        newItem as UiParticipantPlank.WaitListed
                        newItem.participant.name == oldItem.participant.name && newItem.participant.id == oldItem.participant.id
                    }

                    is UiParticipantPlank.OnStage -> {
                        newItem as UiParticipantPlank.OnStage
                        // On-stage rows rebind when name, audio or video state changes. For
                        // example, when a participant mutes, audioEnabled goes from true to false,
                        // the contents differ, and the existing holder is rebound with the new
                        // plank.
                        newItem.participant.id == oldItem.participant.id &&
                            newItem.participant.name == oldItem.participant.name &&
                            newItem.participant.audioEnabled == oldItem.participant.audioEnabled &&
                            newItem.participant.videoEnabled == oldItem.participant.videoEnabled
                    }

                    is UiParticipantPlank.Viewer -> {
                        newItem as UiParticipantPlank.Viewer
                        newItem.participant.name == oldItem.participant.name && newItem.participant.id == oldItem.participant.id
                    }

                    is UiParticipantPlank.Joined -> {
                        newItem as UiParticipantPlank.Joined
                        // Joined rows compare audio, video and pinned state but not name; the id
                        // has already been matched in areItemsTheSame.
                        newItem.participant.audioEnabled == oldItem.participant.audioEnabled &&
                            newItem.participant.videoEnabled == oldItem.participant.videoEnabled &&
                            newItem.participant.pinned == oldItem.participant.pinned
                    }

                    is UiParticipantPlank.Lable -> {
                        (newItem as UiParticipantPlank.Lable).label == oldItem.label
                    }

                    // As in areItemsTheSame, these single-instance rows have no data to compare.
                    // Once bound, a list update never rebinds them.
                    UiParticipantPlank.AcceptAll -> {
                        true
                    }

                    is UiParticipantPlank.WaitListedLiveStream -> {
                        newItem as UiParticipantPlank.WaitListedLiveStream
                        newItem.participant.name == oldItem.participant.name && newItem.participant.id == oldItem.participant.id
                    }

                    is UiParticipantPlank.StageAccessRequest -> {
                        newItem as UiParticipantPlank.StageAccessRequest
                        newItem.participant.name == oldItem.participant.name && newItem.participant.id == oldItem.participant.id
                    }

                    is UiParticipantPlank.AcceptAllStageAccessRequests -> {
                        true
                    }

                    UiParticipantPlank.SearchBox -> {
                        true
                    }

                    else -> {
                        false
                    }
                }
            }
        }
    }

    /**
     * Hands all binding to the holder. Holders are reused, so each bind must set again, from the
     * new plank, every view and listener it touches.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val plank = getItem(position)
        holder.bind(plank)
    }

    /**
     * Maps the integer view type from getItemViewType to a layout and a holder. Several types
     * share a layout: 1, 5 and 6 use participant_waitlisted_item; 3, 7 and 8 use participant_item;
     * 2 and 9 use plank_participant_accept_all. Rows that share a layout differ only in their
     * holder's bind logic. Each number must match the plank subclass its holder casts to in bind,
     * or that cast throws ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.participant_waitlisted_item, parent, false)
                WaitListedParticipantViewHolder(view)
            }

            5 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.participant_waitlisted_item, parent, false)
                WaitListedLivestreamParticipantViewHolder(view)
            }

            7 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.participant_item, parent, false)
                OnStageParticipantViewHolder(view)
            }

            8 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.participant_item, parent, false)
                ViewerViewHolder(view)
            }

            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.participant_item, parent, false)
                JoinedParticipantViewHolder(view)
            }

            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.participant_lable_item, parent, false)
                LableViewHolder(view)
            }

            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.plank_participant_accept_all, parent, false)
                AcceptAllViewHolder(view)
            }

            9 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.plank_participant_accept_all, parent, false)
                AcceptAllStageAccessRequestsViewHolder(view)
            }

            6 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.participant_waitlisted_item, parent, false)
                StageAccessRequestParticipantViewHolder(view)
            }

            4 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.participant_search_box, parent, false)
                SearchBoxViewHolder(view)
            }

            else -> {
                // Reached only when a plank reports a viewType not handled above. Creation then
                // fails at once with the unknown number in the message.
                throw IllegalArgumentException("PlankType $viewType not supported")
            }
        }
    }

    /**
     * The plank supplies its own type, so the order and kinds of rows are decided entirely by
     * whoever builds the submitted list.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    /**
     * Declared inner so every holder can reach the adapter's callback lambdas. bind takes the base
     * plank type, and each subclass casts it to the one subclass it handles.
     */
    abstract inner class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(plank: UiParticipantPlank)
    }

    inner class SearchBoxViewHolder(view: View) : BaseViewHolder(view) {
        private var etSearchBox: EditText = view.findViewById(R.id.etSearchBox)

        /**
         * Restyles the field from tokens on every bind. Each text change is forwarded to
         * onSearchTextChanged as a String, including the change that clears the field.
         */
        override fun bind(plank: UiParticipantPlank) {
            plank as UiParticipantPlank.SearchBox

            // The background is a filled rectangle whose corner radius comes from the token for
            // size ONE at the current display density.
            val drawable = GradientDrawable().apply {
                setColor(tokens.colors.background.shade900)
                cornerRadius = tokens.borderRadius.getRadius(
                    DyteBorderRadiusToken.BorderRadiusSize.ONE,
                    itemView.context.resources.displayMetrics.density
                )
            }
            etSearchBox.background = drawable
            etSearchBox.setTextColor(tokens.colors.text.onBackground.shade1000)
            etSearchBox.setHintTextColor(tokens.colors.text.onBackground.shade800)
            etSearchBox.doOnTextChanged { text, _, _, _ ->
                onSearchTextChanged(text.toString())
            }
        }
    }

    inner class LableViewHolder(view: View) : BaseViewHolder(view) {
        private var tvLable: TextView = view.findViewById(R.id.tvLable)

        /**
         * Shows the plank's label text as given.
         */
        override fun bind(plank: UiParticipantPlank) {
            plank as UiParticipantPlank.Lable
            tvLable.text = plank.label
        }
    }

    /**
     * Row for a stage access request. Accept and reject go out through the adapter's stage-access
     * lambdas, passing the underlying meeting participant.
     */
    inner class StageAccessRequestParticipantViewHolder(view: View) : BaseViewHolder(view) {
        private var tvName: TextView = view.findViewById(R.id.tvParticipantName)
        private var davAvatar: DyteAvatarView = view.findViewById(R.id.tvInitials)
        private var ivAccept: ImageView = view.findViewById(R.id.ivAccept)
        private var ivReject: ImageView = view.findViewById(R.id.ivReject)
        private var divider: View = view.findViewById(R.id.view1)

        /**
         * Avatar tokens are applied once, when the holder is created, rather than on every bind,
         * so recycled holders keep that styling.
         */
        init {
            davAvatar.applyDesignTokens(tokens)
        }

        override fun bind(plank: UiParticipantPlank) {
            plank as UiParticipantPlank.StageAccessRequest
            // Listeners are reassigned on every bind. A recycled holder therefore acts on the
            // participant it currently shows, not on the one it was first bound to.
            ivAccept.setOnClickListener {
                plank.let {
                    onStageAccessRequestAcceptClicked(it.participant.dyteMeetingParticipant)
                }
            }

            ivReject.setOnClickListener {
                plank.let {
                    onStageAccessRequestRejectClicked(it.participant.dyteMeetingParticipant)
                }
            }

            // The same drawable instance becomes the background of both buttons, so they share one
            // color and one corner radius.
            val drawable = GradientDrawable().apply {
                setColor(tokens.colors.background.shade800)
                cornerRadius = tokens.borderRadius.getRadius(
                    DyteBorderRadiusToken.BorderRadiusSize.ONE,
                    itemView.context.resources.displayMetrics.density
                )
            }
            ivAccept.background = drawable
            ivReject.background = drawable
            ivAccept.imageTintList = ColorStateList.valueOf(tokens.colors.status.success)
            ivReject.imageTintList = ColorStateList.valueOf(tokens.colors.status.danger)
            tvName.text = plank.participant.name
            davAvatar.activate(plank.participant.dyteMeetingParticipant)
            // isLast hides the divider under the final row. The else branch is needed because a
            // recycled holder may still have its divider hidden from a previous row.
            if (plank.participant.isLast) divider.gone() else divider.visible()
        }
    }

    /**
     * Waitlisted row in the same layout as stage access requests, with the same accept and reject
     * styling.
     */
    inner class WaitListedParticipantViewHolder(view: View) : BaseViewHolder(view) {
        private var tvName: TextView = view.findViewById(R.id.tvParticipantName)
        private var ivPhoto: DyteAvatarView = view.findViewById(R.id.tvInitials)
        private var ivAccept: ImageView = view.findViewById(R.id.ivAccept)
        private var ivReject: ImageView = view.findViewById(R.id.ivReject)
        private var divider: View = view.findViewById(R.id.view1)

        init {
            ivPhoto.applyDesignTokens(tokens)
        }

        override fun bind(plank: UiParticipantPlank) {
            plank as UiParticipantPlank.WaitListed
            // Waitlisted accept and reject call the participant directly rather than going through
            // an adapter callback.
            ivAccept.setOnClickListener {
                plank.let {
                    it.participant.dyteMeetingParticipant.acceptWaitListedRequest()
                }
            }
            ivReject.setOnClickListener {
                plank.let {
                    it.participant.dyteMeetingParticipant.rejectWaitListedRequest()
                }
            }

            val drawable = GradientDrawable().apply {
                setColor(tokens.colors.background.shade800)
                cornerRadius = tokens.borderRadius.getRadius(
                    DyteBorderRadiusToken.BorderRadiusSize.ONE,
                    itemView.context.resources.displayMetrics.density
                )
            }
            ivAccept.background = drawable
            ivReject.background = drawable
            ivAccept.imageTintList = ColorStateList.valueOf(tokens.colors.status.success)
            ivReject.imageTintList = ColorStateList.valueOf(tokens.colors.status.danger)
            tvName.text = plank.participant.name
            // The current participant is passed to the avatar on every bind, so a recycled holder
            // shows the new participant rather than the previous one.
            ivPhoto.activate(plank.participant.dyteMeetingParticipant)
            if (plank.participant.isLast) divider.gone() else divider.visible()
        }
    }

    /**
     * A single button that grants stage access to everyone waiting. It calls the meeting's stage
     * API instead of a constructor lambda.
     */
    inner class AcceptAllStageAccessRequestsViewHolder(view: View) : BaseViewHolder(view) {
        private var btnAcceptAll: Button = view.findViewById(R.id.btnAcceptAll)
        /**
         * Read from DyteUIKitBuilder the first time it is used, which here is the first click. The
         * builder's meeting must be set by then.
         */
        private val meeting: DyteMobileClient by lazy {
            DyteUIKitBuilder.meeting
        }

        override fun bind(plank: UiParticipantPlank) {
            plank as UiParticipantPlank.AcceptAllStageAccessRequests
            val drawable = GradientDrawable().apply {
                setColor(tokens.colors.background.shade800)
                cornerRadius = tokens.borderRadius.getRadius(
                    DyteBorderRadiusToken.BorderRadiusSize.ONE,
                    itemView.context.resources.displayMetrics.density
                )
            }
            btnAcceptAll.background = drawable
            btnAcceptAll.setTextColor(tokens.colors.status.success)
            btnAcceptAll.setOnClickListener {
                meeting.stage.grantAccessAll()
            }
        }
    }

    /**
     * Same layout and styling as the stage version, but this button accepts all waitlisted
     * participants through meeting.participants.
     */
    inner class AcceptAllViewHolder(view: View) : BaseViewHolder(view) {
        private var btnAcceptAll: Button = view.findViewById(R.id.btnAcceptAll)
        private val meeting: DyteMobileClient by lazy {
            DyteUIKitBuilder.meeting
        }

        override fun bind(plank: UiParticipantPlank) {
            plank as UiParticipantPlank.AcceptAll
            val drawable = GradientDrawable().apply {
                setColor(tokens.colors.background.shade800)
                cornerRadius = tokens.borderRadius.getRadius(
                    DyteBorderRadiusToken.BorderRadiusSize.ONE,
                    itemView.context.resources.displayMetrics.density
                )
            }
            btnAcceptAll.background = drawable
            btnAcceptAll.setTextColor(tokens.colors.status.success)
            btnAcceptAll.setOnClickListener {
                meeting.participants.acceptAllWaitingRequests()
            }
        }
    }

    /**
     * Row for a participant in the meeting: name, avatar, mic and camera indicators, a pin marker,
     * and optional host controls.
     */
    inner class JoinedParticipantViewHolder(view: View) : BaseViewHolder(view) {
        private var tvName: TextView = view.findViewById(R.id.tvParticipantName)
        private var davAvatar: DyteAvatarView = view.findViewById(R.id.davAvatar)
        private var ivMic: DyteParticipantAudioIndicator = view.findViewById(R.id.ivMic)
        private var ivCamera: DyteParticipantVideoIndicator = view.findViewById(R.id.ivCameraIndicator)
        private var divider: View = view.findViewById(R.id.divider)
        private var ivPinned: View = view.findViewById(R.id.ivPinned)
        private var ivParticipantHostControls: ImageView = view.findViewById(R.id.ivParticipantHostControls)
        /**
         * Read from DyteUIKitBuilder on the first bind, because bind checks the local user's
         * permissions before anything else.
         */
        private val meeting: DyteMobileClient by lazy {
            DyteUIKitBuilder.meeting
        }

        init {
            davAvatar.applyDesignTokens(tokens)
        }

        override fun bind(plank: UiParticipantPlank) {
            plank as UiParticipantPlank.Joined
            // Host controls appear only when the local user can do participant host controls. When
            // they do, both the icon and the whole row call onHostControlsClicked with the same
            // participant.
            if (meeting.localUser.canDoParticipantHostControls()) {
                ivParticipantHostControls.visible()
                ivParticipantHostControls.setOnClickListener {
                    plank.let {
                        onHostControlsClicked(it.participant.dyteMeetingParticipant)
                    }
                }
                itemView.setOnClickListener {
                    plank.let {
                        onHostControlsClicked(it.participant.dyteMeetingParticipant)
                    }
                }
            } else {
                ivParticipantHostControls.gone()
            }

            // Shown explicitly here. ViewerViewHolder hides these same views in the same
            // participant_item layout.
            ivMic.visible()
            ivCamera.visible()

            // Both indicators receive the live participant, which they use for the mic and camera
            // state they display.
            ivMic.activate(plank.participant.dyteMeetingParticipant)
            ivCamera.activate(plank.participant.dyteMeetingParticipant)
            tvName.text = plank.participant.name
            davAvatar.activate(plank.participant.dyteMeetingParticipant)
            ivCamera.imageTintList = ColorStateList.valueOf(tokens.colors.text.onBackground.shade1000)
            ivParticipantHostControls.imageTintList =
                ColorStateList.valueOf(tokens.colors.text.onBackground.shade1000)
            tvName.setTextColor(tokens.colors.text.onBackground.shade1000)
            if (plank.participant.isLast) divider.gone() else divider.visible()
            // The pin marker reads isPinned from the live participant, not the plank's pinned
            // field that areContentsTheSame compares.
            if (plank.participant.dyteMeetingParticipant.isPinned) ivPinned.visible() else ivPinned.gone()
        }
    }

    /**
     * Waitlisted livestream row in the waitlist layout. Unlike the plain waitlist row, it routes
     * decisions through the adapter's livestream lambdas.
     */
    inner class WaitListedLivestreamParticipantViewHolder(view: View) : BaseViewHolder(view) {
        private var tvName: TextView = view.findViewById(R.id.tvParticipantName)
        private var ivPhoto: DyteAvatarView = view.findViewById(R.id.tvInitials)
        private var ivAccept: ImageView = view.findViewById(R.id.ivAccept)
        private var ivReject: ImageView = view.findViewById(R.id.ivReject)
        private var divider: View = view.findViewById(R.id.view1)

        init {
            ivPhoto.applyDesignTokens(tokens)
        }

        override fun bind(plank: UiParticipantPlank) {
            plank as UiParticipantPlank.WaitListedLiveStream

            // Before forwarding, each click prints a tag and the participant's name to standard
            // output.
            ivAccept.setOnClickListener {
                plank.let {
                    println("DyteMobileClient | WaitListedLivestreamParticipantViewHolder bind accept ${plank.participant.dyteMeetingParticipant.name}")
                    onLiveStreamRequestAcceptClicked(it.participant.dyteMeetingParticipant)
                }
            }
            ivReject.setOnClickListener {
                plank.let {
                    println("DyteMobileClient | WaitListedLivestreamParticipantViewHolder bind reject ${plank.participant.dyteMeetingParticipant.name}")
                    onLiveStreamRequestRejectClicked(it.participant.dyteMeetingParticipant)
                }
            }

            // Styled the same way as the other accept and reject rows: a shared background,
            // success tint for accept and danger tint for reject.
            val drawable = GradientDrawable().apply {
                setColor(tokens.colors.background.shade800)
                cornerRadius = tokens.borderRadius.getRadius(
                    DyteBorderRadiusToken.BorderRadiusSize.ONE,
                    itemView.context.resources.displayMetrics.density
                )
            }
            ivAccept.background = drawable
            ivReject.background = drawable
            ivAccept.imageTintList = ColorStateList.valueOf(tokens.colors.status.success)
            ivReject.imageTintList = ColorStateList.valueOf(tokens.colors.status.danger)
            tvName.text = plank.participant.name
            ivPhoto.activate(plank.participant.dyteMeetingParticipant)
            if (plank.participant.isLast) divider.gone() else divider.visible()
        }
    }

    /**
     * On-stage row in participant_item. Unlike the joined row, it also shows host controls when
     * the local user's host permissions allow accepting requests.
     */
    inner class OnStageParticipantViewHolder(view: View) : BaseViewHolder(view) {
        private var tvName: TextView = view.findViewById(R.id.tvParticipantName)
        private var davAvatar: DyteAvatarView = view.findViewById(R.id.davAvatar)
        private var ivMic: DyteParticipantAudioIndicator = view.findViewById(R.id.ivMic)
        private var ivCamera: DyteParticipantVideoIndicator = view.findViewById(R.id.ivCameraIndicator)
        private var divider: View = view.findViewById(R.id.divider)
        private var ivPinned: View = view.findViewById(R.id.ivPinned)
        private var ivParticipantHostControls: ImageView = view.findViewById(R.id.ivParticipantHostControls)
        private val meeting: DyteMobileClient by lazy {
            DyteUIKitBuilder.meeting
        }

        init {
            davAvatar.applyDesignTokens(tokens)
        }

        override fun bind(plank: UiParticipantPlank) {
            plank as UiParticipantPlank.OnStage
            // Either condition is enough. For example, a local user without participant host
            // controls but with canAcceptRequests still sees the icon, and tapping the row opens
            // host controls.
            if (meeting.localUser.canDoParticipantHostControls() || meeting.localUser.permissions.host.canAcceptRequests) {
                ivParticipantHostControls.visible()
                ivParticipantHostControls.setOnClickListener {
                    plank.let {
                        onHostControlsClicked(it.participant.dyteMeetingParticipant)
                    }
                }
                itemView.setOnClickListener {
                    plank.let {
                        onHostControlsClicked(it.participant.dyteMeetingParticipant)
                    }
                }
            } else {
                ivParticipantHostControls.gone()
            }

            // Both indicators are made visible and given the live participant, as in the joined
            // row.
            ivMic.visible()
            ivCamera.visible()

            ivMic.activate(plank.participant.dyteMeetingParticipant)
            ivCamera.activate(plank.participant.dyteMeetingParticipant)
            tvName.text = plank.participant.name
            davAvatar.activate(plank.participant.dyteMeetingParticipant)
            ivCamera.imageTintList = ColorStateList.valueOf(tokens.colors.text.onBackground.shade1000)
            ivParticipantHostControls.imageTintList =
                ColorStateList.valueOf(tokens.colors.text.onBackground.shade1000)
            tvName.setTextColor(tokens.colors.text.onBackground.shade1000)
            if (plank.participant.isLast) divider.gone() else divider.visible()
            // As in the joined row, the pin marker follows the live participant's isPinned.
            if (plank.participant.dyteMeetingParticipant.isPinned) ivPinned.visible() else ivPinned.gone()
        }
    }

    /**
     * Viewer row in the shared participant_item layout. It shows name, avatar, pin state and
     * optional host controls, but no mic or camera state.
     */
    inner class ViewerViewHolder(view: View) : BaseViewHolder(view) {
        private var tvName: TextView = view.findViewById(R.id.tvParticipantName)
        private var davAvatarView: DyteAvatarView = view.findViewById(R.id.davAvatar)
        private var ivMic: DyteParticipantAudioIndicator = view.findViewById(R.id.ivMic)
        private var ivCamera: DyteParticipantVideoIndicator = view.findViewById(R.id.ivCameraIndicator)
        private var divider: View = view.findViewById(R.id.divider)
        private var ivPinned: View = view.findViewById(R.id.ivPinned)
        private var ivParticipantHostControls: ImageView = view.findViewById(R.id.ivParticipantHostControls)
        private val meeting: DyteMobileClient by lazy {
            DyteUIKitBuilder.meeting
        }

        init {
            davAvatarView.applyDesignTokens(tokens)
        }

        override fun bind(plank: UiParticipantPlank) {
            plank as UiParticipantPlank.Viewer
            // Same visibility rule as the on-stage row: host controls show when either permission
            // check passes.
            if (meeting.localUser.canDoParticipantHostControls() || meeting.localUser.permissions.host.canAcceptRequests) {
                ivParticipantHostControls.visible()
                ivParticipantHostControls.setOnClickListener {
                    plank.let {
                        onHostControlsClicked(it.participant.dyteMeetingParticipant)
                    }
                }
                itemView.setOnClickListener {
                    plank.let {
                        onHostControlsClicked(it.participant.dyteMeetingParticipant)
                    }
                }
            } else {
                ivParticipantHostControls.gone()
            }

            // Viewer rows hide both indicators, and unlike the other two participant rows,
            // activate is never called on them.
            ivMic.gone()
            ivCamera.gone()

            tvName.text = plank.participant.name
            davAvatarView.activate(plank.participant.dyteMeetingParticipant)
            ivCamera.imageTintList = ColorStateList.valueOf(tokens.colors.text.onBackground.shade1000)
            ivParticipantHostControls.imageTintList =
                ColorStateList.valueOf(tokens.colors.text.onBackground.shade1000)
            tvName.setTextColor(tokens.colors.text.onBackground.shade1000)
            // Divider and pin marker follow the same isLast and isPinned rules as the other
            // participant rows.
            if (plank.participant.isLast) divider.gone() else divider.visible()
            if (plank.participant.dyteMeetingParticipant.isPinned) ivPinned.visible() else ivPinned.gone()
        }
    }
}
