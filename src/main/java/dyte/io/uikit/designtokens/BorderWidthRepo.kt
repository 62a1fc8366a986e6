/*
 * Derives a border width from a base bar size: NONE gives 0, THIN gives the size itself and FAT
 * doubles it, so a size of 2 yields 4.
 */
package dyte.io.uikit.designtokens

class BorderWidthRepo(private val designToken: DyteDesignToken) : BorderWidthRepoType {
    override fun getBorderWidth(barSize: Int): Int {
        return when (designToken.borderWidthType) {
            BorderWidthType.NONE -> 0
            BorderWidthType.THIN -> barSize
            BorderWidthType.FAT -> barSize * 2
        }
    }
}
