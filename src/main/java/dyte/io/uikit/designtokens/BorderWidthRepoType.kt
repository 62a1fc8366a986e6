/*
 * Maps an Int bar size to the Int border width to draw.
 */
package dyte.io.uikit.designtokens

/**
 * Turns a base bar size into a border width.
 */
interface BorderWidthRepoType {
    fun getBorderWidth(barSize: Int): Int
}
