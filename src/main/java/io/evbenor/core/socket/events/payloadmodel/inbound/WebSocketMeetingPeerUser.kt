/*
 * Turns one peer record from the meeting socket into a joined-participant model. The serializable
 * class holds the raw fields, with defaults for keys that are missing. The companion converter
 * copies these fields into a new DyteJoinedMeetingParticipant, using empty strings or false where
 * a value is absent. It then sets audio, video and stage state on the result. If the peer's id
 * matches the local participant, the converter returns that participant instead.
 */
package io.evbenor.core.socket.events.payloadmodel.inbound

import io.evbenor.core.controllers.ParticipantController
import io.evbenor.core.controllers.StageStatus
import io.evbenor.core.feat.ParticipantFlags
import io.evbenor.core.host.IHostController
import io.evbenor.core.models.DyteJoinedMeetingParticipant
import io.evbenor.core.models.DyteSelfParticipant
import io.evbenor.core.socket.events.payloadmodel.BasePayloadModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * The name is read from either a "name" or a "displayName" key. The "metadata" and "preset" keys
 * fill properties with different names.
 */
@Serializable
data class WebSocketMeetingPeerUser(
	val id: String,
	val userId: String,
	@JsonNames("name", "displayName")
	val name: String? = null,
	val device: Device? = null,
	val picture: String? = null,
	val isHost: Boolean? = null,
	val webinarHiddenParticipant: Boolean = false,
	val flags: MeetingPeerFlags = MeetingPeerFlags(),
	val clientSpecificId: String? = null,
	var audioMuted: Boolean = false,
	val hiddenParticipant: Boolean = false,
	@SerialName("metadata") val participantMetadata: MeetingPeerMetadata = MeetingPeerMetadata(),
	val stageStatus: WebSocketStageStatus = WebSocketStageStatus.OFF_STAGE,
	val requestToJoinType: WebSocketRequestToJoinType? = null,
	@SerialName("preset") val presetType: String? = null,
	var videoEnabled: Boolean? = null,
	val recorderType: WebSocketRecorderType = WebSocketRecorderType.NONE,
) : BasePayloadModel() {
	companion object {
		/**
		 * Each built participant receives the local participant's permissions as selfPermissions.
		 */
		internal fun fromWebSocketMeetingPeerUser(
			meetingPeerUser: WebSocketMeetingPeerUser,
			self: DyteSelfParticipant,
			participantController: ParticipantController,
			hostController: IHostController,
		): DyteJoinedMeetingParticipant {
			// The local participant is returned as is instead of being rebuilt
			if (meetingPeerUser.id == self.id) return self as DyteJoinedMeetingParticipant
			// Flags come only from the nested flags object, not from the top-level hidden fields.
			val flags = ParticipantFlags(
				recorder = meetingPeerUser.flags.recorder,
				hiddenParticipant = meetingPeerUser.flags.hiddenParticipant,
				webinarHiddenParticipant = meetingPeerUser.flags.webinarHiddenParticipant
			)
			val newParticipant = DyteJoinedMeetingParticipant(
				id = meetingPeerUser.id,
				userId = meetingPeerUser.userId,
				name = meetingPeerUser.name ?: "",
				picture = meetingPeerUser.picture,
				isHost = meetingPeerUser.isHost ?: false,
				clientSpecificId = meetingPeerUser.clientSpecificId ?: "",
				flags = flags,
				presetName = meetingPeerUser.participantMetadata.presetName ?: "",
				participantController = participantController,
				hostController = hostController,
				selfPermissions = self.permissions
			)
			// Audio is the inverse of audioMuted, so a peer with no audioMuted key starts unmuted.
			newParticipant._audioEnabled = !meetingPeerUser.audioMuted
			// If videoEnabled is absent, video keeps whatever the constructor set.
			meetingPeerUser.videoEnabled?.let {
				newParticipant._videoEnabled = it
			}
			// A missing stageStatus key becomes OFF_STAGE before conversion.
			newParticipant._stageStatus =
				StageStatus.fromWebsocketStageStatus(
					webSocketStageStatus = meetingPeerUser.stageStatus
				)
			return newParticipant
		}
	}
}
