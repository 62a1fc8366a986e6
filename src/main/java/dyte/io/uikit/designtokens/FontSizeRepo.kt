/*
 * Computes text size as a base of 16 multiplied by the multiplier mapped to the token's font-size
 * key.
 */
package dyte.io.uikit.designtokens

class FontSizeRepo(
    private val dyteDesignToken: DyteDesignToken
) : FontSizeRepoType {
    private val baseFontSize = 16

    private val fontSizeToMultiplierMap = hashMapOf(
        "font-size-250" to 2.5f,
        "font-size-200" to 2f,
        "font-size-150" to 1.5f,
        "font-size-100" to 1f,
        "font-size-88" to 0.875f,
        "font-size-75" to 0.75f,
    )

    override fun getFontSize(): Float {
        // For example, font-size-88 gives 16 × 0.875 = 14, and a key that is not in the table
        // falls back to 1, giving 16.
        return baseFontSize * (fontSizeToMultiplierMap[dyteDesignToken.fontSize] ?: 1f)
    }
}
