/*
 * Gives the font size as a Float, taking no arguments.
 */
package dyte.io.uikit.designtokens

/**
 * Resolves the font-size token to a size.
 */
interface FontSizeRepoType {
    fun getFontSize(): Float
}
