/*
 * Gives the font style as an Int, taking no arguments.
 */
package dyte.io.uikit.designtokens

/**
 * Resolves the font-style token to a Typeface style.
 */
interface FontStyleRepoType {
    fun getFontStyle(): Int
}
