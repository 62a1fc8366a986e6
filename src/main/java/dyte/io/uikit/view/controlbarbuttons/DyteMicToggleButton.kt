/*
 * A control-bar button that shows and switches the local user's microphone in a meeting. activate
 * works out a starting state from the meeting type, the stage status, the audio publish permission
 * and the OS mic permission. If the user may not toggle, it disables the button and keeps no
 * meeting and no listener. Otherwise it stores the meeting, subscribes to self audio updates and
 * installs its own click listener. A click shows processing and calls enableAudio or disableAudio,
 * and only an audio update or a thrown exception ends that processing state. deactivate, also run
 * on detach, clears the click listener and the subscription.
 */
package dyte.io.uikit.view.controlbarbuttons

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import dyte.io.uikit.R
import io.evbenor.core.DyteMobileClient
import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.listeners.DyteSelfEventsListener
import io.evbenor.core.models.DyteMeetingType

class DyteMicToggleButton : DyteControlBarButton {
    private var meeting: DyteMobileClient? = null
    /**
     * Starts as NOT_ALLOWED, and a click reads this value as the state to restore if the audio
     * call throws.
     */
    private var currentState: OnOffToggleButtonState = OnOffToggleButtonState.NOT_ALLOWED
    private val selfAudioEventsListener = object : DyteSelfEventsListener {
        override fun onAudioUpdate(audioEnabled: Boolean) {
            // After deactivate has cleared meeting, late audio updates leave the button alone.
            if (meeting != null) {
                // This is the normal way out of TOGGLING: the update picks ON or OFF, which also
                // ends processing and re-enables the button.
                updateState(getButtonStateFromAudioStatus(audioEnabled))
            }
        }
    }
    private val onClickListener = MicToggleOnClickListener()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override val defaultIconResId = R.drawable.ic_mic_on_24

    override val defaultLabelResId = R.string.dytemictogglebutton_on_state_label

    private fun getButtonStateFromAudioStatus(audioEnabled: Boolean): OnOffToggleButtonState {
        return if (audioEnabled)
            OnOffToggleButtonState.ON
        else
            OnOffToggleButtonState.OFF
    }

    private fun getInitialState(meeting: DyteMobileClient): OnOffToggleButtonState {
        return if (!shouldAllowToggle(meeting)) {
            OnOffToggleButtonState.NOT_ALLOWED
        } else if (meeting.localUser.audioEnabled) {
            OnOffToggleButtonState.ON
        } else {
            OnOffToggleButtonState.OFF
        }
    }

    private fun removeMeetingListeners(meeting: DyteMobileClient) {
        meeting.removeSelfEventsListener(selfAudioEventsListener)
    }

    private fun setLabelResource(@StringRes stringRes: Int) {
        labelTextView.setText(stringRes)
    }

    /**
     * This method checks if the following conditions are satisfied:
     * - if the meeting is a webinar:
     *     - if the localUser has not joined the room and has not been accepted to the stage
     *         - `media.canPublishAudio` is `true`
     *         - mic permission is granted
     *     - otherwise
     *         - mic permission is granted
     * - for other meeting types:
     *     - `media.canPublishAudio` is `true`
     *     - mic permission is granted
     */
    private fun shouldAllowToggle(meeting: DyteMobileClient): Boolean {
        // For webinars, once the user has joined the room or been accepted to the stage, only the
        // OS mic permission is checked and canPublishAudio is skipped.
        return when (meeting.meta.meetingType) {
            DyteMeetingType.WEBINAR -> {
                if (
                    meeting.localUser.roomJoined ||
                    meeting.stage.stageStatus == StageStatus.ACCEPTED_TO_JOIN_STAGE
                ) {
                    meeting.localUser.isMicrophonePermissionGranted()
                } else {
                    ((meeting.localUser.permissions.media.canPublishAudio) && (meeting.localUser.isMicrophonePermissionGranted()))
                }
            }
            else -> (
                (meeting.localUser.permissions.media.canPublishAudio) &&
                (meeting.localUser.isMicrophonePermissionGranted())
            )
        }
    }

    /**
     * The NOT_ALLOWED branch disables the button, and the ON and OFF branches enable it again.
     * TOGGLING keeps the old icon and label and only shows processing.
     */
    private fun updateState(state: OnOffToggleButtonState) {
        when (state) {
            OnOffToggleButtonState.ON -> {
                setProcessingState(false)
                isEnabled = true
                setIconDrawable(ContextCompat.getDrawable(context, R.drawable.ic_mic_on_24))
                setLabelResource(R.string.dytemictogglebutton_on_state_label)
            }
            OnOffToggleButtonState.OFF -> {
                setProcessingState(false)
                isEnabled = true
                setIconDrawable(ContextCompat.getDrawable(context, R.drawable.ic_mic_off_24))
                setLabelResource(R.string.dytemictogglebutton_off_state_label)
            }
            OnOffToggleButtonState.NOT_ALLOWED -> {
                setProcessingState(false)
                isEnabled = false
                setIconDrawable(ContextCompat.getDrawable(context, R.drawable.ic_mic_off_24))
                setLabelResource(R.string.dytemictogglebutton_off_state_label)
            }
            OnOffToggleButtonState.TOGGLING -> {
                setProcessingState(true)
            }
        }

        // Stored after the UI has changed, so the click handler sees the state the button is
        // showing.
        currentState = state
    }

    fun activate(meeting: DyteMobileClient) {
        // Removing the listener from this same meeting first means a second activate call does not
        // register it twice.
        removeMeetingListeners(meeting)

        val initialState = getInitialState(meeting)
        // On the early return meeting stays null, so both the click handler and the audio listener
        // do nothing.
        if (initialState == OnOffToggleButtonState.NOT_ALLOWED) {
            updateState(initialState)
            return
        }

        this.meeting = meeting
        meeting.addSelfEventsListener(selfAudioEventsListener)

        // Goes through the override below, which lets this listener type through.
        setOnClickListener(onClickListener)

        updateState(initialState)
    }

    fun deactivate() {
        // Calls super directly; the override would also accept null, so the result is the same.
        super.setOnClickListener(null)

        meeting?.also {
            removeMeetingListeners(it)
            meeting = null
        }
    }

    override fun onDetachedFromWindow() {
        deactivate()
        super.onDetachedFromWindow()
    }

    /**
     * Any other listener, such as one set from outside, is silently dropped, so a click can only
     * ever toggle audio.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        if (listener is MicToggleOnClickListener ||
            listener == null
        )
            super.setOnClickListener(listener)
    }

    inner class MicToggleOnClickListener : OnClickListener {
        override fun onClick(v: View?) {
            meeting?.also { meeting ->
                val prevState = currentState
                updateState(OnOffToggleButtonState.TOGGLING)

                try {
                    // The direction comes from the SDK's current audioEnabled flag, not from
                    // currentState.
                    if (meeting.localUser.audioEnabled) {
                        meeting.localUser.disableAudio()
                    } else {
                        meeting.localUser.enableAudio()
                    }
                } catch (e: Exception) {
                    updateState(prevState)
                }
            }
        }
    }
}
