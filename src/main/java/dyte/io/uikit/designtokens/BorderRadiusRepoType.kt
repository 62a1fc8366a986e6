/*
 * Maps an Int radius to the Int corner radius to draw.
 */
package dyte.io.uikit.designtokens

/**
 * Turns a base radius into a corner radius.
 */
interface BorderRadiusRepoType {
    fun getBorderRadius(radius: Int): Int
}
