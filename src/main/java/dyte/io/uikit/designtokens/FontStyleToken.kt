/*
 * Weight levels that FontStyleRepo converts into Typeface style constants.
 */
package dyte.io.uikit.designtokens

enum class FontStyleToken {
    BOLD,
    MEDIUM,
    THIN
}
