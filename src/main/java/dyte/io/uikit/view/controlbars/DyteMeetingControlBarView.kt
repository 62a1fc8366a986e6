/*
 * Inflates a fixed meeting control-bar layout and keeps references to its buttons and the spacers
 * beside them. Each constructor calls init, so the references exist before activate is called with
 * a meeting client. Each activate call sets the visibility of every optional button together with
 * its spacer from the local user's permissions, stage status and meeting type. Only the buttons it
 * shows are activated. The more and leave buttons are always activated.
 */
package dyte.io.uikit.view.controlbars

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Space

import dyte.io.uikit.R
import dyte.io.uikit.utils.ViewUtils.gone
import dyte.io.uikit.utils.ViewUtils.visible
import dyte.io.uikit.view.DyteJoinLiveStreamButton
import dyte.io.uikit.view.DyteLiveStreamToggleButton
import dyte.io.uikit.view.controlbarbuttons.DyteCameraToggleButton
import dyte.io.uikit.view.controlbarbuttons.DyteLeaveButton
import dyte.io.uikit.view.controlbarbuttons.DyteMicToggleButton
import dyte.io.uikit.view.controlbarbuttons.DyteMoreToggleButton

import io.evbenor.core.DyteMobileClient
import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.models.DyteMediaPermission
import io.evbenor.core.models.DyteMeetingType

class DyteMeetingControlBarView : DyteControlBarView {

    /**
     * Nullable, unlike the other views, so activate guards it and getMoreToggleButton may return
     * null.
     */
    private var moreToggleButtonView: DyteMoreToggleButton? = null
    private lateinit var moreSpace: Space
    private lateinit var cameraSpace: Space
    private lateinit var cameraToggleButton: DyteCameraToggleButton
    private lateinit var micToggleButton: DyteMicToggleButton
    private lateinit var micSpacer: Space
    private lateinit var leaveButton: DyteLeaveButton
    private lateinit var liveStreamToggleButton: DyteLiveStreamToggleButton
    private lateinit var liveStreamToggleSpace: Space
    private lateinit var joinStageButton: DyteJoinLiveStreamButton
    private lateinit var joinStageSpace: Space

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs, defStyleAttr)
    }

    /**
     * Inflating with this view as the parent attaches the layout's children directly, so
     * findViewById below searches that inflated tree.
     */
    private fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        View.inflate(context, R.layout.view_dyte_meeting_controlbar, this)

        micToggleButton = findViewById(R.id.dytemictoggle_dyte_meeting_controlbar)
        micSpacer = findViewById(R.id.micSpacer)
        cameraToggleButton = findViewById(R.id.dytecameratoggle_dyte_meeting_controlbar)
        cameraSpace = findViewById(R.id.cameraSpacer)
        moreToggleButtonView = findViewById(R.id.dytemoretoggle_dyte_meeting_controlbar)
        moreSpace = findViewById(R.id.moreSpacer)
        leaveButton = findViewById(R.id.dyteleavebutton_dyte_meeting_controlbar)
        liveStreamToggleButton =
            findViewById(R.id.dytelivestreamtoggle_dyte_meeting_controlbar)
        liveStreamToggleSpace =
            findViewById(R.id.liveStreamToggleSpacer)
        joinStageButton = findViewById(R.id.dytejoinstage_dyte_meeting_controlbar)
        joinStageSpace = findViewById(R.id.joinStageSpacer)
    }

    /**
     * Visibility is set in both branches of each check, so calling this again with changed
     * permissions or stage status brings the bar up to date.
     */
    fun activate(meeting: DyteMobileClient) {
        // Being on stage is enough to show the mic without audio publish permission. For example,
        // a user who cannot publish audio but is ON_STAGE still gets the mic, and it is activated.
        if(meeting.localUser.permissions.media.canPublishAudio || meeting.stage.stageStatus==StageStatus.ON_STAGE) {
            micSpacer.visible()
            micToggleButton.visible()
            micToggleButton.activate(meeting)
        }
        else
        {
            micSpacer.gone()
            micToggleButton.gone()
        }
        // Same rule for the camera: video publish permission or being on stage shows and activates
        // it. Hidden toggles are never activated.
        if(meeting.localUser.permissions.media.canPublishVideo || meeting.stage.stageStatus==StageStatus.ON_STAGE)
        {
            cameraSpace.visible()
            cameraToggleButton.visible()
            cameraToggleButton.activate(meeting)
        }

        else
        {
            cameraSpace.gone()
            cameraToggleButton.gone()
        }
        // Neither the more nor the leave button is shown or hidden here; both are activated on
        // every call.
        if (moreToggleButtonView != null)
            moreToggleButtonView!!.activate(meeting)
        leaveButton.activate(meeting)

        // Both conditions must hold: a meeting that is not LIVESTREAM hides the toggle even when
        // the user can live stream.
        if (
            meeting.meta.meetingType == DyteMeetingType.LIVESTREAM &&
            meeting.localUser.permissions.liveStream.canLiveStream
        ) {
            liveStreamToggleSpace.visible()
            liveStreamToggleButton.visible()
            liveStreamToggleButton.activate(meeting)
        } else {
            liveStreamToggleSpace.gone()
            liveStreamToggleButton.gone()
        }

        // The join-stage button is only offered when media can be requested and the meeting is not a group call
        if (
            (meeting.localUser.permissions.media.video.permission == DyteMediaPermission.CAN_REQUEST
                    ||
                    meeting.localUser.permissions.media.audioPermission == DyteMediaPermission.CAN_REQUEST)

            &&

            meeting.meta.meetingType != DyteMeetingType.GROUP_CALL
        ) {
            // Either video or audio at CAN_REQUEST is enough. For example, a LIVESTREAM meeting
            // with audio at CAN_REQUEST shows the button and activates it.
            joinStageButton.visible()
            joinStageSpace.visible()
            joinStageButton.activate(meeting)
        }

        else
        {
            joinStageButton.gone()
            joinStageSpace.gone()
        }
    }

    /**
     * Gives callers the more button that init found.
     */
    fun getMoreToggleButton(): DyteMoreToggleButton? {
        return moreToggleButtonView
    }
}
