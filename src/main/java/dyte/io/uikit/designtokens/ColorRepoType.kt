/*
 * Contract for colour lookups by role, each returning an Android colour int, so views can ask for
 * a role colour without knowing how it is resolved.
 */
package dyte.io.uikit.designtokens

interface ColorRepoType {
    fun getTextColorOnBrand(): Int

    fun getTextColorOnBg(): Int

    fun getBackgroundColor(): Int

    fun getBrandColor(): Int

    fun getVideoBackGroundColor(): Int

    fun getIconColor(): Int

    fun getSettingViewBackground(): Int

    fun getNameTagColor(): Int

    fun getStatusColorDanger(): Int

    fun getStatusColorSuccess(): Int

    fun getStatusColorWarning(): Int
}
