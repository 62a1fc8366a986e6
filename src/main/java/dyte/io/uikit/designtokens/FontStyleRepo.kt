/*
 * Converts the token's font-style key to a FontStyleToken, then converts that token to a Typeface
 * style constant.
 */
package dyte.io.uikit.designtokens

import android.graphics.Typeface

class FontStyleRepo(
    private val dyteDesignToken: DyteDesignToken
) : FontStyleRepoType {
    /**
     * Regular and underline both map to MEDIUM, which becomes Typeface.NORMAL; italic maps to
     * THIN, which reaches the else branch and yields Typeface.ITALIC.
     */
    private val fontStyleToTokenName = hashMapOf(
        "font-style-regular" to FontStyleToken.MEDIUM,
        "font-style-italic" to FontStyleToken.THIN,
        "font-style-underline" to FontStyleToken.MEDIUM
    )
    override fun getFontStyle(): Int {
        // A key that is not in the table falls back to BOLD, so an unknown style renders as
        // Typeface.BOLD.
        val token = fontStyleToTokenName[dyteDesignToken.fontStyle] ?: FontStyleToken.BOLD
        return when (token) {
            FontStyleToken.BOLD -> Typeface.BOLD
            FontStyleToken.MEDIUM -> Typeface.NORMAL
            else -> Typeface.ITALIC
        }
    }
}
