/*
 * Gathers a participant's preset settings (view type, name, waiting room mode, grid size,
 * permissions and design tokens) from either preset payload shape. Both factories pass the same
 * input to the matching-version SelfPermissions and DyteDesignToken builders. The V1 path fills
 * missing strings with empty values and the grid with a default. The V2 path reads every field
 * directly.
 */
package io.evbenor.core.network.info

import io.evbenor.core.network.models.ParticipantPreset
import io.evbenor.core.network.models.UserPresetDataWrapper
import io.evbenor.core.network.models.WaitingRoomType

data class PresetInfo(
    val viewType: String,
    val name: String,
    val waitingRoomType: WaitingRoomType,
    val gridInfo: GridInfo,
    val permissions: SelfPermissions,
    val ui: DyteDesignToken
) {

    companion object {
        fun getPresetInfoFromV1(userPresetData: UserPresetDataWrapper): PresetInfo {
            // Only a missing preset is rejected here; absent permissions or theme sections fall
            // through to defaults below.
            if (userPresetData?.data?.preset == null) {
                throw IllegalArgumentException("not enough data to build preset info from v1")
            }
            val preset = userPresetData.data.preset
            val permissions = SelfPermissions.getParticipantPermissionsFromV1(
                userPresetData
            )

            return PresetInfo(
                preset.permissions?.viewType ?: "",
                preset.presetName ?: "",
                WaitingRoomType.valueOf(
                    preset.permissions?.waitingRoomType?.name ?: ""
                ),
                GridInfo(
                    preset.theme?.grid?.multi?.maxVideoCount ?: 6
                ),
                permissions,
                DyteDesignToken
                    .getDesignTokenFromV1(
                        userPresetData
                    )
            )
        }

        /**
         * The waiting room type arrives as a string, and valueOf throws on any name
         * WaitingRoomType does not define. The grid size comes from the mobile streams setting.
         */
        fun getPresetInfoFromV2(
            participantPreset: ParticipantPreset
        ) = PresetInfo(
            permissions = SelfPermissions.getParticipantPermissionsFromV2(participantPreset),
            viewType = participantPreset.config.viewType,
            name = participantPreset.name,
            waitingRoomType = WaitingRoomType.valueOf(participantPreset.permissions.waitingRoomType),
            gridInfo = GridInfo(participantPreset.config.streamsConfig.mobile),
            ui = DyteDesignToken.getDesignTokenFromV2(participantPreset)
        )
    }
}
