/*
 * Wraps an activity, a meeting client and its info with design tokens and config, and launches the
 * meeting screen. startMeeting registers chat, poll and waitlist listeners on the client, then
 * starts DyteMeetingActivity. From then on those listeners raise the isNew flags, which stay set
 * until the matching reset call clears them. Two de-duplicated callback lists, for the join-stage
 * dialog and the meeting screen, are kept here for other code to read.
 */
package dyte.io.uikit

import android.app.Activity
import android.content.Intent
import dyte.io.uikit.callbacks.DyteJoinStageDialogCallback
import dyte.io.uikit.callbacks.DyteMeetingScreenCallback
import dyte.io.uikit.screens.DyteMeetingActivity
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.token.DyteGlobalDesignTokensFactory
import io.evbenor.core.DyteMobileClient
import io.evbenor.core.feat.DyteChatMessage
import io.evbenor.core.feat.DytePollMessage
import io.evbenor.core.feat.DyteWaitlistedParticipant
import io.evbenor.core.listeners.DyteChatEventsListener
import io.evbenor.core.listeners.DytePollEventsListener
import io.evbenor.core.listeners.DyteWaitlistEventsListener
import io.evbenor.core.models.DyteMeetingInfo
import io.evbenor.core.models.DyteMeetingInfoV2

/**
 * The builder fills exactly one of meetingInfo and meetingInfoV2 and leaves the other null; as a
 * data class, equality and copy use only these constructor values, not the flags or lists below.
 */
data class DyteUIKit(
    private val activity: Activity,
    internal val meetingInfo: DyteMeetingInfo?,
    internal val meetingInfoV2: DyteMeetingInfoV2?,
    val meeting: DyteMobileClient,
    val designTokens: DyteDesignTokens = DyteGlobalDesignTokensFactory.create(),
    val config: DyteUIKitConfig = DyteUIKitConfig()
) {
    /**
     * Set to true on any chat update and back to false only by resetNewChat; no count is kept, so
     * many updates look the same as one.
     */
    internal var isNewChatAvailable = false
    internal var isNewPollAvailable = false
    internal var isNewWaitlistParticipantAvailable = false
    /**
     * The add methods skip an observer that is already present by equals, so each appears at most
     * once.
     */
    internal val joinStageDialogCallbacks = arrayListOf<DyteJoinStageDialogCallback>()
    internal val meetingScreenCallbacks = arrayListOf<DyteMeetingScreenCallback>()

    /**
     * Calls the interface default first so its behavior is kept, then marks unread chat; it has
     * effect only after startMeeting registers it.
     */
    private val chatEventsListener = object : DyteChatEventsListener{
        override fun onChatUpdates(messages: List<DyteChatMessage>) {
            super.onChatUpdates(messages)
            isNewChatAvailable = true
        }
    }

    private val pollEventsListener = object : DytePollEventsListener{
        override fun onNewPoll(poll: DytePollMessage) {
            super.onNewPoll(poll)
            isNewPollAvailable = true
        }
    }

    private val waitlistEventsListener = object : DyteWaitlistEventsListener{
        override fun onWaitListParticipantJoined(participant: DyteWaitlistedParticipant) {
            super.onWaitListParticipantJoined(participant)
            isNewWaitlistParticipantAvailable = true
        }

    }

    fun addJoinStageDialogCallbacks(dyteJoinStageDialogCallback: DyteJoinStageDialogCallback){
        if (!joinStageDialogCallbacks.contains(dyteJoinStageDialogCallback)){
            joinStageDialogCallbacks.add(dyteJoinStageDialogCallback)
        }
    }

    fun addMeetingScreenCallback(observer: DyteMeetingScreenCallback){
        if (!meetingScreenCallbacks.contains(observer)){
            meetingScreenCallbacks.add(observer)
        }
    }

    /**
     * Removing an observer that was never added leaves the list unchanged.
     */
    fun removeJoinStageDialogCallbacks(dyteJoinStageDialogCallback: DyteJoinStageDialogCallback){
        joinStageDialogCallbacks.remove(dyteJoinStageDialogCallback)
    }

    fun removeMeetingScreenCallback(observer: DyteMeetingScreenCallback){
        meetingScreenCallbacks.remove(observer)
    }

    // clears the flag set when a new chat message is received
    internal fun resetNewChat(){
        isNewChatAvailable = false
    }

    // clears the flag set when a new poll is received
    internal fun resetNewPolls(){
        isNewPollAvailable = false
    }

    // clears the flag set when a new participant is waiting
    internal fun resetParticipantsDot(){
        isNewWaitlistParticipantAvailable = false
    }


    /**
     * Listeners are registered before the activity starts so events arriving while the screen
     * opens already set the flags.
     */
    fun startMeeting(){
        meeting.addChatEventsListener(chatEventsListener)
        meeting.addPollEventsListener(pollEventsListener)
        meeting.addWaitlistEventsListener(waitlistEventsListener)
        val intent = Intent(activity, DyteMeetingActivity::class.java)
        activity.startActivity(intent)
    }

}
