/*
 * Holds meeting metadata such as ids, tokens, title, type and state, together with the meeting
 * config. Only designToken, roomUuid and meetingTitle can be reassigned. The hive flag is read and
 * written through getIsHive and setIsHive rather than a property.
 */
package io.evbenor.core.controllers

import io.evbenor.core.models.ActiveTabType
import io.evbenor.core.models.DyteMeetingState
import io.evbenor.core.models.DyteMeetingType
import io.evbenor.core.network.info.DyteDesignToken
import io.evbenor.core.network.info.ParticipantInfo

interface IMetaController {
    val meetingId: String
    val displayName: String
    val orgId: String
    var designToken: DyteDesignToken
    var roomUuid: String
    val authToken: String
    val peerId: String
    val meetingType: DyteMeetingType
    var meetingTitle: String
    val roomName: String
    val meetingState: DyteMeetingState
    val meetingStartedTimestamp: String
    val isV2AuthToken: Boolean
    val isGroupCall: Boolean
    val isWebinar: Boolean
    val meetingConfig: MeetingConfig

    fun getIsHive(): Boolean
    fun setIsHive(isHive: Boolean)
    /**
     * Returns the peer id as a String, so callers can use it directly.
     */
    fun refreshPeerId(): String
    fun setParticipantInfo(participantInfo: ParticipantInfo)
    fun setMeetingStartedTimestamp(timestamp: String)
    fun syncTab(id: String, tabType: ActiveTabType)
}
