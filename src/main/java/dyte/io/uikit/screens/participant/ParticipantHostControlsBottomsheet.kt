/*
 * Shows a bottom sheet of host actions for one joined participant: mute audio, turn off video, add
 * to or remove from stage, kick, and pin or unpin. The participant is looked up by the id stored
 * in the arguments, and each row stays hidden unless the local user's host permissions and the
 * meeting type allow it. Every action calls the matching participant or stage method and then
 * dismisses the sheet; Cancel only dismisses.
 */
package dyte.io.uikit.screens.participant

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import dyte.io.uikit.DyteUIKitBuilder
import dyte.io.uikit.R
import dyte.io.uikit.tokens
import dyte.io.uikit.token.DyteBorderRadiusToken
import dyte.io.uikit.utils.ViewUtils.gone
import dyte.io.uikit.utils.ViewUtils.visible
import dyte.io.uikit.view.DyteImageView
import dyte.io.uikit.view.DyteLabel

import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.models.DyteJoinedMeetingParticipant
import io.evbenor.core.models.DyteMeetingType

/**
 * The empty primary constructor lets the system recreate the fragment after a configuration change
 * or process restore, so any state the sheet needs must travel in arguments rather than in fields.
 */
internal class ParticipantHostControlsBottomsheet() : BottomSheetDialogFragment() {
    /**
     * Convenience constructor for callers that keeps only the participant id, under the key
     * onViewCreated reads back, so the sheet never holds the participant object across recreation.
     */
    constructor(dyteMeetingParticipant: DyteJoinedMeetingParticipant) : this() {
        arguments = Bundle().apply { putString("participantId", dyteMeetingParticipant.id) }
    }

    /**
     * Resolved on first use in onViewCreated, so the builder's meeting must exist by then.
     */
    private val meeting by lazy { DyteUIKitBuilder.dyteUIKit.meeting }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so that it applies when the dialog is built.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_participant_host_controls, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The participant is found again by id, so a sheet the system recreates closes once they
        // have left.
        val dyteMeetingParticipant = meeting.participants.joined
            .find { it.id == requireArguments().getString("participantId") } ?: return dismiss()

        view.findViewById<View>(R.id.rlHostContainer).apply {
            background = GradientDrawable().apply {
                setColor(tokens.colors.background.shade900)
                val corner = tokens.borderRadius.getRadius(
                    DyteBorderRadiusToken.BorderRadiusSize.TWO,
                    requireContext().resources.displayMetrics.density
                )
                // The eight values are the x and y radii for top-left, top-right, bottom-right and
                // bottom-left, in that order, so only the two top corners are rounded and the
                // bottom edge stays square.
                cornerRadii = floatArrayOf(
                    corner, corner, corner, corner,
                    0f, 0f,
                    0f, 0f
                )
            }
        }

        view.findViewById<TextView>(R.id.tvParticipantName).text = dyteMeetingParticipant.name

        // These two flags gate the audio, video and pin rows: in a group call any participant
        // qualifies, while in other meeting types only a participant who is on stage does.
        val onStage = dyteMeetingParticipant.stageStatus == StageStatus.ON_STAGE
        val groupCall = meeting.meta.meetingType == DyteMeetingType.GROUP_CALL

        // audio
        view.findViewById<View>(R.id.rlAudio).apply {
            if (meeting.localUser.permissions.host.canMuteAudio &&
                (onStage || groupCall)
            ) {
                visible()
                setOnClickListener {
                    dyteMeetingParticipant.disableAudio()
                    dismiss()
                }
            } else gone()
        }
        // video
        view.findViewById<View>(R.id.rlVideo).apply {
            if (meeting.localUser.permissions.host.canMuteVideo &&
                (onStage || groupCall)
            ) {
                visible()
                setOnClickListener {
                    dyteMeetingParticipant.disableVideo()
                    dismiss()
                }
            } else gone()
        }
        // add/remove from stage
        view.findViewById<View>(R.id.rlStageAddRemove).apply {
            // Stage controls appear only in webinar and livestream meetings, and only for a host
            // allowed to accept requests; the label, icon and action are chosen below before the
            // row is shown.
            if ((meeting.meta.meetingType == DyteMeetingType.WEBINAR ||
                        meeting.meta.meetingType == DyteMeetingType.LIVESTREAM) &&
                meeting.localUser.permissions.host.canAcceptRequests
            ) {
                val tv = findViewById<DyteLabel>(R.id.tvAddRemoveFromStage)
                val iv = findViewById<DyteImageView>(R.id.ivAddRemoveFromStage)
                // Someone accepted to join the stage but not yet on it counts as on stage here, so
                // the row offers removal through kick instead of granting access a second time.
                if (dyteMeetingParticipant.stageStatus != StageStatus.ON_STAGE &&
                    dyteMeetingParticipant.stageStatus != StageStatus.ACCEPTED_TO_JOIN_STAGE
                ) {
                    tv.setText(R.string.dytehostcontrols_option_add_to_stage)
                    iv.setImageResource(R.drawable.ic_join_stage_24)
                    setOnClickListener {
                        meeting.stage.grantAccess(dyteMeetingParticipant.id)
                        dismiss()
                    }
                } else {
                    tv.setText(R.string.dytehostcontrols_option_remove_from_stage)
                    iv.setImageResource(R.drawable.ic_leave_stage_24)
                    setOnClickListener {
                        meeting.stage.kick(dyteMeetingParticipant.id)
                        dismiss()
                    }
                }
                visible()
            } else gone()
        }
        // kick
        view.findViewById<View>(R.id.rlKick).apply {
            // The local user never sees a kick option on their own entry, whatever their
            // permissions.
            if (dyteMeetingParticipant.id != meeting.localUser.id &&
                meeting.localUser.permissions.host.canKickParticipant
            ) {
                view.findViewById<TextView>(R.id.tvKick)
                    .setTextColor(tokens.colors.status.danger)
                view.findViewById<ImageView>(R.id.ivKick).imageTintList =
                    ColorStateList.valueOf(tokens.colors.status.danger)
                visible()
                setOnClickListener {
                    dyteMeetingParticipant.kick()
                    dismiss()
                }
            } else gone()
        }
        // pin
        view.findViewById<View>(R.id.rlPin).apply {
            if (meeting.localUser.permissions.host.canPinParticipant &&
                (onStage || groupCall)
            ) {
                visible()
                val tv = view.findViewById<TextView>(R.id.tvPin)
                val iv = view.findViewById<ImageView>(R.id.ivPin)
                val drawable: Int
                // The label and icon show the pin state at the moment the sheet opens.
                if (dyteMeetingParticipant.isPinned) {
                    tv.text = "Unpin"
                    drawable = R.drawable.ic_unpin
                } else {
                    tv.text = "Pin"
                    drawable = R.drawable.ic_pin
                }
                iv.setImageResource(drawable)
                setOnClickListener {
                    // isPinned is read again on tap, so the action follows the current state even
                    // if it changed after the label was set.
                    if (dyteMeetingParticipant.isPinned)
                        dyteMeetingParticipant.unpin()
                    else
                        dyteMeetingParticipant.pin()
                    dismiss()
                }
            } else gone()
        }

        // Cancel
        view.findViewById<View>(R.id.rlCancel).setOnClickListener {
            dismiss()
        }
    }
}
