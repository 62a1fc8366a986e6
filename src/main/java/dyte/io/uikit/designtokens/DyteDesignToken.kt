/*
 * Immutable set of theme choices that the repos read. Its string fields are keys into the repos'
 * lookup tables, and every default names a key that exists there, so a token built with no
 * arguments resolves every colour and size.
 */
package dyte.io.uikit.designtokens

data class DyteDesignToken(
    val borderWidthType: BorderWidthType = BorderWidthType.THIN,
    val borderRadiusType: BorderRadiusType = BorderRadiusType.ROUNDED,
    val iconColor: String = "color-text-on-bg-1000",
    val spacing: Int = 1,
    val defaultBgColor: String = "color-bg-900",
    val defaultBrandColor: String = "color-brand-500",
    val defaultTextColorOnBg: String = "color-text-on-bg-1000",
    val defaultTextColorOnBrand: String = "color-text-on-bg-1000",
    val fontSize: String = "font-size-100",
    val fontStyle: String = "font-style-regular",
    val defaultVideoBackground: String = "color-video-bg-500"
)
