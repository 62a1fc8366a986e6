package io.evbenor.core.network.info

import io.evbenor.core.network.models.UserDataWrapper
import io.evbenor.core.network.models.UserDataWrapperV1
import io.evbenor.core.network.models.UserPresetDataWrapper

/**
 * @id - Id of the participant
 * @name - Display name of the participant
 * @email - Email of the participant
 * @picture - Display picture of the participant
 * @loggedIn - True if participant is logged in or false if participant is a guest user
 * @clientSpecificId - Client specific id of the participant
 * @organizationId - Id of the organization the participant belongs to
 * @scope - Scope of the participant
 * @presetInfo - Listing all the info regarding various permissions and config of a participants
 */
data class ParticipantInfo(
    val id: String,
    val name: String,
    val email: String?,
    val picture: String?,
    val loggedIn: Boolean,
    val clientSpecificId: String,
    val organizationId: String,
    val scope: String?,
    val hiddenParticipant: Boolean,
    val isRecorder: Boolean,
    val presetInfo: PresetInfo,
) {
    companion object {
        fun getParticipantInfoFromV1(
            userData: UserDataWrapperV1,
            userPresetData: UserPresetDataWrapper
        ): ParticipantInfo {
            // The preset is resolved before the participant is built, so a preset that fails to
            // map stops construction.
            val presetInfo = PresetInfo.getPresetInfoFromV1(userPresetData)
            // The v1 user data holds no email, scope or login state here. Email and scope are
            // always null, loggedIn is always false, and a missing name becomes an empty string.
            return ParticipantInfo(
                id = userData.user.id,
                name = userData.user.name ?: "",
                email = null,
                picture = userData.user.picture,
                loggedIn = false,
                clientSpecificId = userData.user.clientSpecificId,
                organizationId = userData.user.organizationId,
                scope = null,
                hiddenParticipant = false,
                isRecorder = false,
                presetInfo = presetInfo,
            )
        }

        /**
         * Same shape as the v1 builder, but participant and preset both come from the single v2
         * wrapper.
         */
        fun getParticipantInfoFromV2(
            userData: UserDataWrapper,
        ): ParticipantInfo {
            val presetInfo = PresetInfo.getPresetInfoFromV2(userData.data.preset)
            // Hidden and recorder flags are always false here, even though the preset's
            // miscellaneous permissions carry their own hidden and recorder values.
            return ParticipantInfo(
                id = userData.data.participant.id,
                name = userData.data.participant.name ?: "",
                email = null,
                picture = userData.data.participant.picture,
                loggedIn = false,
                clientSpecificId = userData.data.participant.clientSpecificId,
                organizationId = userData.data.participant.organizationId,
                scope = null,
                hiddenParticipant = false,
                isRecorder = false,
                presetInfo = presetInfo,
            )
        }
    }
}
