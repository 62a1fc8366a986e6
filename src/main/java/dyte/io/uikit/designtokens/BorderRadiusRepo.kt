/*
 * Scales a caller-given radius unit by a factor chosen from the token's border-radius type: SHARP
 * always gives 0 and CIRCULAR uses 999.
 */
package dyte.io.uikit.designtokens

class BorderRadiusRepo(private val designToken: DyteDesignToken) : BorderRadiusRepoType {
    override fun getBorderRadius(radius: Int): Int {
        return when (designToken.borderRadiusType) {
            BorderRadiusType.SHARP -> 0
            BorderRadiusType.ROUNDED -> 4 * radius
            BorderRadiusType.EXTRA_ROUNDED -> 8 * radius
            // For example, a radius of 2 gives 1998.
            BorderRadiusType.CIRCULAR -> 999 * radius
        }
    }
}
