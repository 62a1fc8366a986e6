/*
 * Holds the border radius, border width and color palette used for UI theming, taken either from
 * fixed values or from a participant preset. The v1 factory ignores its argument and always
 * returns the same hard-coded rounded, thin palette, so every v1 caller gets identical tokens. The
 * v2 factory copies the three design token fields from the preset's ui section unchanged.
 */
package io.evbenor.core.network.info

import io.evbenor.core.network.models.BorderRadiusType
import io.evbenor.core.network.models.BorderWidthType
import io.evbenor.core.network.models.ParticipantPreset
import io.evbenor.core.network.models.UserPresetDataWrapper
import io.evbenor.core.network.models.UserPresetDesignColors

data class DyteDesignToken(
    val borderRadius: BorderRadiusType,
    val borderWidth: BorderWidthType,
    val colors: UserPresetDesignColors
) {

    companion object {
        fun getDesignTokenFromV1(userPresetData: UserPresetDataWrapper) : DyteDesignToken {
            // Returns fixed default design tokens; the v1 preset data is not parsed.
            val borderRadius = BorderRadiusType.ROUNDED
            val borderWidth = BorderWidthType.THIN
            // Shade maps use string keys, so lookups must use "500" rather than the number 500.
            val primaryColors =  mapOf(
                "300" to "#497CFD",
                "400" to "#356EFD",
                "500" to "#2160FD",
                "600" to "#0D51FD",
                "700" to "#0246FD"
            )
            // This map is passed as the background palette, and its keys run from 600 to 1000,
            // unlike the brand map.
            val gray = mapOf(
                "600" to "#666666",
                "700" to "#4C4C4C",
                "800" to "#333333",
                "900" to "#1A1A1A",
                "1000" to "#080808"
            )
            // Single colors are plain hex strings, and only the brand and background fields carry
            // keyed shades.
            val colors = UserPresetDesignColors(
                brand = primaryColors,
                background = gray,
                danger = "#FF2D2D",
                text = "#FFFFFFFF",
                textOnBrand = "#FF111111",
                success = "#62A504",
                videoBg = "#1A1A1A",
                warning = "#FFCD07"
            )

            return DyteDesignToken(
                borderRadius = borderRadius,
                borderWidth = borderWidth,
                colors = colors
            )
        }

        fun getDesignTokenFromV2(participantPreset: ParticipantPreset): DyteDesignToken {
            return DyteDesignToken(
                borderRadius = participantPreset.ui.designTokens.borderRadius,
                borderWidth = participantPreset.ui.designTokens.borderWidth,
                colors = participantPreset.ui.designTokens.colors
            )
        }
    }
}
