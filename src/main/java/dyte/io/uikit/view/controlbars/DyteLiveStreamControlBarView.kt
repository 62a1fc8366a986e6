/*
 * A live-stream control bar that inflates its own layout of mic, camera, more, leave, live-stream
 * and join-stage buttons, most of them followed by a spacer, then shows or hides them from the
 * meeting's stage status and the local user's permissions. The constructors only look up the
 * views. Nothing is bound until activate receives a client, stores it, registers a stage listener
 * and sets the first visibility. After that, each stage-status update reruns updateState. Removing
 * a child unregisters the listener, so activate must run before any child removal.
 */
package dyte.io.uikit.view.controlbars

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Space
import dyte.io.uikit.R
import dyte.io.uikit.utils.ViewUtils
import dyte.io.uikit.view.DyteJoinLiveStreamButton
import dyte.io.uikit.view.DyteLiveStreamToggleButton
import dyte.io.uikit.view.controlbarbuttons.DyteCameraToggleButton
import dyte.io.uikit.view.controlbarbuttons.DyteLeaveButton
import dyte.io.uikit.view.controlbarbuttons.DyteMicToggleButton
import dyte.io.uikit.view.controlbarbuttons.DyteMoreToggleButton
import io.evbenor.core.DyteMobileClient
import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.listeners.DyteStageEventListener
import io.evbenor.core.models.DyteMediaPermission
import io.evbenor.core.models.DyteMeetingType
import dyte.io.uikit.utils.ViewUtils.gone
import dyte.io.uikit.utils.ViewUtils.visible

class DyteLiveStreamControlBarView : DyteControlBarView {
    private lateinit var meeting: DyteMobileClient
    private lateinit var micToggleButton: DyteMicToggleButton
    private lateinit var micToggleRightSpace: Space
    private lateinit var joinStageRightSpace: Space
    private lateinit var cameraToggleButton: DyteCameraToggleButton
    private lateinit var cameraToggleRightSpace: Space
    /**
     * Nullable unlike the other views, so the more button may be absent from the layout, and every
     * use goes through safe calls.
     */
    private var _moreToggleButton: DyteMoreToggleButton? = null
    private lateinit var moreToggleRightSpace: Space
    private lateinit var leaveButton: DyteLeaveButton

    private lateinit var liveStreamToggleButton: DyteLiveStreamToggleButton

    private lateinit var liveStreamToggleRightSpace: Space

    private lateinit var joinStageButton: DyteJoinLiveStreamButton

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(attrs, defStyleAttr)
    }

    private fun init(attrs: AttributeSet?, defStyleAttr: Int) {
        // The base constructor has already run its own init, including the token background. The
        // inflated views reach this bar through the filtered addView overloads, so only buttons
        // and Spaces at the top level of the layout are kept.
        inflate(context, R.layout.view_dyte_livestream_controlbar, this)

        micToggleButton = findViewById<DyteMicToggleButton>(
            R.id.dytemictoggle_dyte_livestream_controlbar
        )

        cameraToggleButton = findViewById<DyteCameraToggleButton>(
            R.id.dytecameratoggle_dyte_livestream_controlbar
        )

        _moreToggleButton =
            findViewById<DyteMoreToggleButton>(R.id.dytemoretoggle_dyte_livestream_controlbar)

        leaveButton =
            findViewById<DyteLeaveButton>(R.id.dyteleavebutton_dyte_livestream_controlbar)

        liveStreamToggleButton = findViewById<DyteLiveStreamToggleButton>(
            R.id.dytelivestreamtoggle_dyte_livestream_controlbar
        )

        joinStageButton =
            findViewById<DyteJoinLiveStreamButton>(R.id.dytejoinstage_dyte_livestream_controlbar)

        micToggleRightSpace =
            findViewById<Space>(R.id.space_mictoggle_right_livestream_controlbar)
        cameraToggleRightSpace =
            findViewById<Space>(R.id.space_cameratoggle_right_livestream_controlbar)
        moreToggleRightSpace =
            findViewById<Space>(R.id.space_moretoggle_right_livestream_controlbar)
        liveStreamToggleRightSpace =
            findViewById<Space>(R.id.space_livestreamtoggle_right_livestream_controlbar)

        joinStageRightSpace =
            findViewById<Space>(R.id.space_joinstage_right_livestream_controlbar)
    }

    val moreToggleButton: DyteMoreToggleButton?
        get() {
            return _moreToggleButton
        }

    private val selfStageEventListener = object : DyteStageEventListener {
        override fun onStageStatusUpdated(stageStatus: StageStatus) {
            super.onStageStatusUpdated(stageStatus)
            // Every status update recomputes visibility from the current meeting state, not from
            // the status argument alone.
            updateState()
        }
    }

    private fun updateState() {
        when (meeting.stage.stageStatus) {
            // While not on stage, the mic, camera and live-stream toggles are hidden along with
            // their spacers. The join-stage, more and leave buttons are left as they were.
            StageStatus.OFF_STAGE, StageStatus.REQUESTED_TO_JOIN_STAGE, StageStatus.REJECTED_TO_JOIN_STAGE -> {
                micToggleRightSpace.gone()
                micToggleButton.gone()

                cameraToggleRightSpace.gone()
                cameraToggleButton.gone()

                liveStreamToggleRightSpace.gone()
                liveStreamToggleButton.gone()
            }
            // On or accepted to stage shows mic and camera without rechecking the publish
            // permissions that activate checked; live stream and join follow their permissions.
            StageStatus.ACCEPTED_TO_JOIN_STAGE, StageStatus.ON_STAGE -> {
                micToggleRightSpace.visible()
                micToggleButton.visible()
                micToggleButton.activate(meeting)

                cameraToggleRightSpace.visible()
                cameraToggleButton.visible()
                cameraToggleButton.activate(meeting)

                // Without the live-stream permission this branch leaves the toggle as activate set
                // it.
                if (meeting.localUser.permissions.liveStream.canLiveStream) {
                    liveStreamToggleRightSpace.visible()
                    liveStreamToggleButton.visible()
                    liveStreamToggleButton.activate(meeting)
                }

                // The condition holds if either media permission is CAN_REQUEST. For example,
                // video CAN_REQUEST in a non-GROUP_CALL meeting shows the join button, and the
                // same permission in a GROUP_CALL does not.
                if ((meeting.localUser.permissions.media.video.permission == DyteMediaPermission.CAN_REQUEST || meeting.localUser.permissions.media.audioPermission == DyteMediaPermission.CAN_REQUEST) && meeting.meta.meetingType != DyteMeetingType.GROUP_CALL
                ) {
                    joinStageButton.visible()
                    joinStageButton.activate(meeting)
                    joinStageRightSpace.visible()
                }
            }
            else -> {}
        }
    }

    fun activate(meeting: DyteMobileClient) {
        this.meeting = meeting

        // The listener is registered before the first visibility pass, so later status changes go
        // through updateState.
        meeting.addStageEventsListener(selfStageEventListener)

        // Mic toggle
        if (meeting.localUser.permissions.media.canPublishAudio && meeting.stage.stageStatus == StageStatus.ON_STAGE) {
            // Here the mic needs both the publish-audio permission and ON_STAGE.
            // ACCEPTED_TO_JOIN_STAGE alone, which updateState accepts, keeps it hidden at
            // activation.
            micToggleButton.visible()
            micToggleButton.activate(meeting)
        } else {
            micToggleRightSpace.gone()
            micToggleButton.gone()
        }

        // Camera Toggle
        if (meeting.localUser.permissions.media.canPublishVideo && meeting.stage.stageStatus == StageStatus.ON_STAGE) {
            cameraToggleButton.visible()
            cameraToggleButton.activate(meeting)
        } else {
            cameraToggleRightSpace.gone()
            cameraToggleButton.gone()
        }

        // More toggle button
        _moreToggleButton?.activate(meeting)

        // Leave button
        leaveButton.activate(meeting)

        // Livestream toggle
        if (meeting.localUser.permissions.liveStream.canLiveStream) {
            liveStreamToggleButton.visible()
            liveStreamToggleButton.activate(meeting)
        } else {
            liveStreamToggleRightSpace.gone()
            liveStreamToggleButton.gone()
        }

        // This is the same join-stage rule as in updateState, but here the else branch hides the
        // button and its spacer.
        if ((meeting.localUser.permissions.media.video.permission == DyteMediaPermission.CAN_REQUEST || meeting.localUser.permissions.media.audioPermission == DyteMediaPermission.CAN_REQUEST) && meeting.meta.meetingType != DyteMeetingType.GROUP_CALL
        ) {
            joinStageButton.visible()
            joinStageButton.activate(meeting)
        } else {
            joinStageButton.gone()
            joinStageRightSpace.gone()
        }
    }

    override fun onViewRemoved(child: View?) {
        super.onViewRemoved(child)

        // Removing any child unregisters the stage listener, after which status changes no longer
        // update the buttons. Because meeting is lateinit, this line throws if activate has not
        // run first.
        meeting.removeStageEventsListener(selfStageEventListener)
    }
}
