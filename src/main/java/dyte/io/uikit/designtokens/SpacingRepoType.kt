/*
 * Gives the spacing as an Int, taking no arguments.
 */
package dyte.io.uikit.designtokens

/**
 * Resolves the spacing token to a spacing.
 */
interface SpacingRepoType {
    fun getSpacing(): Int
}
