/*
 * Resolves colour names held in a design token to Android colour ints. Token fields pick keys in
 * fixed name-to-hex tables, and each getter passes the chosen hex string to Color.parseColor.
 * Other getters ignore the token and parse fixed hex constants. The tables are built once for each
 * instance and never change, so every result depends only on the token supplied at construction.
 */
package dyte.io.uikit.designtokens

import android.graphics.Color

class ColorRepo(private val designToken: DyteDesignToken) :
    ColorRepoType {

    private val defaultBgColorNameToCodes = hashMapOf(
        "color-bg-1000" to "#080808",
        "color-bg-900" to "#1A1A1A",
        "color-bg-800" to "#333333",
        "color-bg-700" to "#4c4c4c",
        "color-bg-600" to "#666666"
    )

    private val defaultBrandColorNameToCodes = hashMapOf(
        "color-brand-700" to "#0246FD",
        "color-brand-600" to "#0D51FD",
        "color-brand-500" to "#2160FD",
        "color-brand-400" to "#356EFD",
        "color-brand-300" to "#497CFD"
    )

    /**
     * These values use the #AARRGGBB form, so the colour stays white while alpha steps down from
     * FF to 85.
     */
    private val defaultTextColorOnBgToCodes = hashMapOf(
        "color-text-on-bg-1000" to "#FFFFFFFF",
        "color-text-on-bg-900" to "#E0FFFFFF",
        "color-text-on-bg-800" to "#C2FFFFFF",
        "color-text-on-bg-700" to "#A3FFFFFF",
        "color-text-on-bg-600" to "#85FFFFFF"
    )

    private val defaultTextColorOnBrandToCodes = hashMapOf(
        "color-text-on-bg-1000" to "#FF111111",
        "color-text-on-bg-900" to "#E0111111",
        "color-text-on-bg-800" to "#C2111111",
        "color-text-on-bg-700" to "#A3111111",
        "color-text-on-bg-600" to "#85111111"
    )

    private val defaultVideoBgNameToCodes = hashMapOf(
        "color-video-bg-500" to "#1E1E1E"
    )

    /**
     * The status, settings, name-tag and text-on-brand colours are fixed and cannot be changed
     * through the token.
     */
    private val statusColorDanger = "#FF2D2D"
    private val statusColorSuccess = "#83D017"
    private val statusColorWarning = "#FFCD07"

    private val settingColorBg = "#2C2C2C"
    private val nameTagBackground = "#262626"
    private val colorTextOnBrand = "#FFFFFF"
    private val colorTextOnBg = "#FFFFFF"

    // ColorRepoType implementation
    override fun getTextColorOnBrand(): Int {
        return Color.parseColor(this@ColorRepo.colorTextOnBrand)
    }

    override fun getBackgroundColor(): Int {
        // The map lookup goes straight into parseColor, so defaultBgColor must be one of the
        // table's keys to give a colour; the default, color-bg-900, gives #1A1A1A.
        return Color.parseColor(defaultBgColorNameToCodes[designToken.defaultBgColor])
    }

    override fun getSettingViewBackground(): Int {
        return Color.parseColor(settingColorBg)
    }

    override fun getBrandColor(): Int {
        return Color.parseColor(defaultBrandColorNameToCodes[designToken.defaultBrandColor])
    }

    override fun getTextColorOnBg(): Int {
        val textColor = defaultTextColorOnBgToCodes[designToken.defaultTextColorOnBg]
        return Color.parseColor(textColor)
    }

    override fun getVideoBackGroundColor(): Int {
        // Only one video background key exists, so any token value other than color-video-bg-500
        // has no entry in the table.
        return Color.parseColor(defaultVideoBgNameToCodes[designToken.defaultVideoBackground])
    }

    override fun getIconColor(): Int {
        // Icon colour reuses the text-on-bg table, so iconColor must be a color-text-on-bg key;
        // the default resolves to opaque white.
        return Color.parseColor(defaultTextColorOnBgToCodes[designToken.iconColor])
    }

    override fun getNameTagColor(): Int {
        return Color.parseColor(nameTagBackground)
    }

    override fun getStatusColorDanger(): Int {
        return Color.parseColor(statusColorDanger)
    }

    override fun getStatusColorSuccess(): Int {
        return Color.parseColor(statusColorSuccess)
    }
    override fun getStatusColorWarning(): Int {
        return Color.parseColor(statusColorWarning)
    }
}
