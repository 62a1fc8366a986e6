/*
 * Contract for TokenRepo: a mutable design token plus read-only accessors for the font, size,
 * border, spacing and color repositories.
 */
package dyte.io.uikit.designtokens

@Deprecated("dont use me!")
interface TokenRepoType {
    var designToken: DyteDesignToken
    val fontStyleRepo: FontStyleRepoType
    val fontSizeRepo: FontSizeRepoType
    val borderRadiusRepo: BorderRadiusRepoType
    val borderWidthRepo: BorderWidthRepoType
    val spacingRepo: SpacingRepoType
    val colorRepo: ColorRepoType
}
