/*
 * Contract for turning a line-height token name into a multiplier.
 */
package dyte.io.uikit.designtokens

interface LineHeightRepoType {
    fun getLineHeight(token: String): Float
}
