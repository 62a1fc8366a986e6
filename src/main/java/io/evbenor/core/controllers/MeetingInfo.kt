package io.evbenor.core.controllers

/**
 * MeetingInfo is a class that contains all the information related to a meeting.
 */
data class MeetingInfo(
    val authToken: String,
    val config: MeetingConfig,
    val baseUrl: String
) {


    fun getRoomName(): String {
        // Until init() decodes the auth token, isV2Meeting is false, so this returns roomName,
        // which may still be null. A V2 meeting is keyed by meetingId; either missing value yields
        // an empty string rather than null.
        return (if (isV2Meeting) meetingId else roomName) ?: ""
    }

    /**
     * Indicates whether the meeting is a V2 meeting or not.
     */
    internal var isV2Meeting: Boolean = false

    /**
     * The meeting ID of the meeting this token corresponds to.
     */
    internal var meetingId: String? = null

    /**
     * The roomName of the meeting this token corresponds to.
     */
    internal var roomName: String? = null

    /**
     * The view type of the meeting this token corresponds to.
     * The value could GROUP_CALL or WEBINAR.
     */
    internal var viewType: String = "GROUP_CALL"

    /**
     * The meeting title of the meeting this token corresponds to.
     */
    internal var meetingTitle: String? = null

    /**
     * The meeting started at of the meeting this token corresponds to.
     */
    internal var meetingStartedAt: String? = null
}
