/*
 * Spacing is the token's spacing factor multiplied by a base of 4, so the default factor of 1
 * gives 4.
 */
package dyte.io.uikit.designtokens

class SpacingRepo(
   private val  designToken: DyteDesignToken
) : SpacingRepoType {
    private val  baseSpacing = 4

    override fun getSpacing(): Int {
        return baseSpacing * designToken.spacing
    }
}
