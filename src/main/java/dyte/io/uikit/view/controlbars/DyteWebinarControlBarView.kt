/*
 * Keeps a webinar control bar's mic, camera and stage-toggle buttons shown and active only when
 * the meeting type, stage status and local permissions allow them. The layout is inflated on
 * construction. activate(meeting) registers a stage listener, decides each of those three buttons
 * and activates the leave button. Later stage-status events re-run the decisions through
 * updateStateOnStageStatusChanged. Each show or hide call pairs a button with the spacer to its
 * right, so a hidden button leaves no gap. deactivate, also run when the view leaves the window,
 * removes the listener and drops the meeting.
 */
package dyte.io.uikit.view.controlbars

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Space

import dyte.io.uikit.R
import dyte.io.uikit.utils.DyteUtils
import dyte.io.uikit.view.controlbarbuttons.DyteCameraToggleButton
import dyte.io.uikit.view.controlbarbuttons.DyteLeaveButton
import dyte.io.uikit.view.controlbarbuttons.DyteMicToggleButton
import dyte.io.uikit.view.controlbarbuttons.DyteMoreToggleButton
import dyte.io.uikit.view.controlbarbuttons.webinarstagetogglebutton.DyteWebinarStageToggleButton

import io.evbenor.core.DyteMobileClient
import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.listeners.DyteStageEventListener
import io.evbenor.core.models.DyteMeetingType
import dyte.io.uikit.utils.DyteUtils.canJoinStage
import dyte.io.uikit.utils.DyteUtils.canRequestToJoinStage

class DyteWebinarControlBarView : DyteControlBarView {
    private lateinit var micToggleButton: DyteMicToggleButton
    private lateinit var micToggleRightSpace: Space

    private lateinit var cameraToggleButton: DyteCameraToggleButton
    private lateinit var cameraToggleRightSpace: Space

    /**
     * Only this button is nullable and read back through moreToggleButton; nothing in this class
     * activates, shows or hides it.
     */
    private var moreToggleButtonView: DyteMoreToggleButton? = null
    private lateinit var moreToggleRightSpace: Space

    private lateinit var leaveButton: DyteLeaveButton

    private lateinit var webinarStageToggleButton: DyteWebinarStageToggleButton
    private lateinit var webinarStageToggleRightSpace: Space

    /**
     * Set only between activate and deactivate; the stage listener reads it and ignores events
     * while it is null.
     */
    private var meeting: DyteMobileClient? = null

    constructor(context: Context) : super(context) {
        init(null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle,
    ) {
        init(attrs, defStyle)
    }

    /**
     * Every constructor calls this, so the lateinit fields are set before any other method runs.
     * Inflating with this view as parent is what lets the findViewById calls below find the
     * children.
     */
    private fun init(attrs: AttributeSet?, defStyle: Int) {
        View.inflate(context, R.layout.view_dyte_webinar_controlbar, this)

        micToggleButton = findViewById(R.id.dytemictoggle_dyte_webinar_controlbar)
        cameraToggleButton = findViewById(R.id.dytecameratoggle_dyte_webinar_controlbar)
        moreToggleButtonView = findViewById(R.id.dytemoretoggle_dyte_webinar_controlbar)
        leaveButton = findViewById(R.id.dyteleavebutton_dyte_webinar_controlbar)
        webinarStageToggleButton = findViewById(R.id.dytewebinarstagetoggle_dyte_webinar_controlbar)

        micToggleRightSpace = findViewById(R.id.space_mictoggle_right_webinar_controlbar)
        cameraToggleRightSpace = findViewById(R.id.space_cameratoggle_right_webinar_controlbar)
        moreToggleRightSpace = findViewById(R.id.space_moretoggle_right_webinar_controlbar)
        webinarStageToggleRightSpace =
            findViewById(R.id.space_webinarstagetoggle_right_webinar_controlbar)
    }

    val moreToggleButton: DyteMoreToggleButton?
        get() = moreToggleButtonView

    fun activate(meeting: DyteMobileClient) {
        // Removing the listener from the given meeting first means a repeated activate with the
        // same meeting still leaves only one registration.
        removeMeetingListeners(meeting)
        this.meeting = meeting

        // The listener is registered before the initial decisions, so later status changes are not
        // missed while the buttons are being set up.
        meeting.addStageEventsListener(stageEventListener)
        decideMicToggleActivationAndVisibility(meeting)
        decideCameraToggleActivationAndVisibility(meeting)
        decideStageToggleActivationAndVisibility(meeting)

        // The leave button is activated on every activate call and is never hidden or deactivated
        // here.
        leaveButton.activate(meeting)
    }

    fun deactivate() {
        // Does nothing if activate was never called. The buttons keep their current activation and
        // visibility; only the listener and meeting reference are dropped.
        meeting?.let {
            removeMeetingListeners(it)
            meeting = null
        }
    }

    private val stageEventListener = object : DyteStageEventListener {
        override fun onStageStatusUpdated(stageStatus: StageStatus) {
            super.onStageStatusUpdated(stageStatus)

            // Runs only while a meeting is held, so events arriving after deactivate change
            // nothing.
            meeting?.let { updateStateOnStageStatusChanged(stageStatus, it) }
        }
    }

    /**
     * Lets owners redraw the stage toggle without re-running the visibility decisions in this
     * class.
     */
    fun refreshStageToggleButton() {
        webinarStageToggleButton.refresh()
    }

    private fun updateStateOnStageStatusChanged(
        stageStatus: StageStatus,
        meeting: DyteMobileClient,
    ) {
        // Any status other than the three handled here leaves every button as it is.
        when (stageStatus) {
            StageStatus.OFF_STAGE, StageStatus.REJECTED_TO_JOIN_STAGE -> {
                // If the status is off-stage or rejected, then deactivate
                // and hide the mic and camera buttons.

                deactivateAndHideMicToggleButton()
                deactivateAndHideCameraToggleButton()
                // If user can no longer join the stage(ie, promotion permission taken off) and off
                // stage, then hide the stage toggle.
                if (shouldShowStageToggleButton(meeting).not()) {
                    // If the user may still join or request to join, the toggle stays visible even
                    // while mic and camera are hidden.
                    deactivateAndHideStageToggleButton()
                }
            }

            StageStatus.ON_STAGE -> {
                decideMicToggleActivationAndVisibility(meeting)
                decideCameraToggleActivationAndVisibility(meeting)
                // Update the stage toggle button only if it is not visible
                if (webinarStageToggleButton.visibility != View.VISIBLE) {
                    activateAndShowStageToggleButton(meeting)
                }
            }

            else -> {}
        }
    }

    private fun deactivateAndHideMicToggleButton() {
        micToggleButton.deactivate()
        hideMicToggleButton()
    }

    private fun activateAndShowMicToggleButton(meeting: DyteMobileClient) {
        micToggleButton.activate(meeting)
        showMicToggleButton()
    }

    private fun deactivateAndHideCameraToggleButton() {
        cameraToggleButton.deactivate()
        hideCameraToggleButton()
    }

    private fun activateAndShowCameraToggleButton(meeting: DyteMobileClient) {
        cameraToggleButton.activate(meeting)
        showCameraToggleButton()
    }

    private fun deactivateAndHideStageToggleButton() {
        webinarStageToggleButton.deactivate()
        hideStageToggleButton()
    }

    private fun activateAndShowStageToggleButton(meeting: DyteMobileClient) {
        webinarStageToggleButton.activate(meeting)
        showStageToggleButton()
    }

    private fun showMicToggleButton() {
        micToggleButton.visibility = View.VISIBLE
        micToggleRightSpace.visibility = View.VISIBLE
    }

    private fun hideMicToggleButton() {
        micToggleButton.visibility = View.GONE
        micToggleRightSpace.visibility = View.GONE
    }

    private fun showCameraToggleButton() {
        cameraToggleButton.visibility = View.VISIBLE
        cameraToggleRightSpace.visibility = View.VISIBLE
    }

    private fun hideCameraToggleButton() {
        cameraToggleButton.visibility = View.GONE
        cameraToggleRightSpace.visibility = View.GONE
    }

    private fun showStageToggleButton() {
        webinarStageToggleButton.visibility = View.VISIBLE
        webinarStageToggleRightSpace.visibility = View.VISIBLE
    }

    private fun hideStageToggleButton() {
        webinarStageToggleButton.visibility = View.GONE
        webinarStageToggleRightSpace.visibility = View.GONE
    }

    /**
     * Example: in a non-webinar meeting where canPublishAudio is false, the check returns false
     * and both the mic button and its spacer become GONE.
     */
    private fun decideMicToggleActivationAndVisibility(meeting: DyteMobileClient) {
        if (shouldShowMicToggleButton(meeting)) {
            activateAndShowMicToggleButton(meeting)
        } else {
            deactivateAndHideMicToggleButton()
        }
    }

    private fun decideCameraToggleActivationAndVisibility(dyteClient: DyteMobileClient) {
        if (shouldShowCameraToggleButton(dyteClient)) {
            activateAndShowCameraToggleButton(dyteClient)
        } else {
            deactivateAndHideCameraToggleButton()
        }
    }

    /**
     * When a decision is false, the button is deactivated as well as hidden, not only made
     * invisible.
     */
    private fun decideStageToggleActivationAndVisibility(dyteClient: DyteMobileClient) {
        if (shouldShowStageToggleButton(dyteClient)) {
            activateAndShowStageToggleButton(dyteClient)
        } else {
            deactivateAndHideStageToggleButton()
        }
    }

    /**
     * Only the stage listener is registered by this class, so it is the only one removed.
     */
    private fun removeMeetingListeners(meeting: DyteMobileClient) {
        meeting.removeStageEventsListener(stageEventListener)
    }

    companion object {
        /**
         * In a webinar, mic access follows stage status alone and audio permission is not checked;
         * in other meeting types only canPublishAudio counts.
         */
        private fun shouldShowMicToggleButton(meeting: DyteMobileClient): Boolean {
            return when (meeting.meta.meetingType) {
                DyteMeetingType.WEBINAR ->
                    meeting.stage.stageStatus == StageStatus.ON_STAGE

                else ->
                    meeting.localUser.permissions.media.canPublishAudio
            }
        }

        /**
         * Like the mic check: a webinar needs ON_STAGE; other meeting types need canPublishVideo.
         */
        private fun shouldShowCameraToggleButton(meeting: DyteMobileClient): Boolean {
            return when (meeting.meta.meetingType) {
                DyteMeetingType.WEBINAR ->
                    meeting.stage.stageStatus == StageStatus.ON_STAGE

                else ->
                    meeting.localUser.permissions.media.canPublishVideo
            }
        }

        /**
         * Example: a webinar user who is OFF_STAGE and can neither join nor request to join gets
         * false, so the toggle and its spacer are hidden. Every non-webinar meeting gets false as
         * well.
         */
        private fun shouldShowStageToggleButton(meeting: DyteMobileClient): Boolean {
            // Show the stage toggle button only if current meeting is
            // webinar type and the local participant is on the stage or
            // can join or request to join it.
            return meeting.meta.meetingType == DyteMeetingType.WEBINAR &&
                (
                    meeting.localUser.canJoinStage() ||
                        meeting.localUser.canRequestToJoinStage() ||
                        meeting.stage.stageStatus == StageStatus.ON_STAGE
                    )
        }
    }

    /**
     * Deactivating before the superclass call removes the stage listener whenever the view leaves
     * the window; after reattaching, activate must be called again to get updates.
     */
    override fun onDetachedFromWindow() {
        deactivate()
        super.onDetachedFromWindow()
    }
}
