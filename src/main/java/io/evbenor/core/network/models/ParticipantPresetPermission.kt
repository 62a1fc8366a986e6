/*
 * Holds the permissions a participant preset grants, as a kotlinx.serialization model whose
 * snake_case JSON keys map onto camelCase Kotlin properties, with plugin, poll, media and chat
 * settings nested as their own preset objects.
 */
package io.evbenor.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings, each property without a default must be present in the payload or
 * decoding fails, so canSpotlight needs its key even though null is accepted; only isRecorder,
 * stageEnabled and stageAccess may be omitted, and then they decode as null.
 */
@Serializable
data class ParticipantPresetPermission(
  @SerialName("accept_waiting_requests")
  val acceptWaitingRequests: Boolean,

  @SerialName("disable_participant_audio")
  val disableParticipantAudio: Boolean,

  @SerialName("disable_participant_screensharing")
  val disableParticipantScreenSharing: Boolean,

  @SerialName("disable_participant_video")
  val disableParticipantVideo: Boolean,

  @SerialName("kick_participant")
  val kickParticipant: Boolean,

  @SerialName("pin_participant")
  val pinParticipant: Boolean,

  @SerialName("can_record")
  val canRecord: Boolean,

  @SerialName("waiting_room_type")
  val waitingRoomType: String,

  @SerialName("plugins")
  val plugins: ParticipantPluginPreset,

  @SerialName("polls")
  val polls: ParticipantPollPreset,

  @SerialName("media")
  val media: ParticipantMediaPreset,

  @SerialName("chat")
  val chat: ParticipantChatPreset,

  @SerialName("hidden_participant")
  val hiddenParticipant: Boolean,

  @SerialName("show_participant_list")
  val showParticipantList: Boolean,

  @SerialName("can_edit_display_name")
  val canEditDisplayName: Boolean,

  @SerialName("can_accept_production_requests")
  val canAcceptProductionRequests: Boolean,

  @SerialName("can_livestream")
  val canLiveStream: Boolean,

  @SerialName("is_recorder")
  val isRecorder: Boolean? = null,

  @SerialName("recorder_type")
  val recorderType: String,

  @SerialName("can_spotlight")
  val canSpotlight: Boolean?,

  @SerialName("stage_enabled")
  val stageEnabled: Boolean? = null,

  @SerialName("stage_access")
  val stageAccess: String? = null,
)
