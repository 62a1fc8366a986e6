/*
 * Bundles colors with border width and radius tokens, which default to None and Rounded.
 */
package dyte.io.uikit.token

open class DyteDesignTokens(
  open var colors: DyteColorTokens,
  open var borderWidth: DyteBorderWidthToken = DyteBorderWidthToken.None,
  open var borderRadius: DyteBorderRadiusToken = DyteBorderRadiusToken.Rounded
)
