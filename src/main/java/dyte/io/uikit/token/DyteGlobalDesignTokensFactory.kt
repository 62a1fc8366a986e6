/*
 * Builds the default design tokens from hex strings that Color.parseColor parses.
 */
package dyte.io.uikit.token

import android.graphics.Color

object DyteGlobalDesignTokensFactory {

  /**
   * Each call parses every string again and returns new objects, so changing the var fields of one
   * result leaves other results untouched. parseColor reads eight-digit strings as #AARRGGBB. The
   * text shades therefore share one RGB value and differ only in alpha, reaching full opacity at
   * shade1000.
   */
  fun create(): DyteDesignTokens {
    val colorTokens = DyteColorTokens(
      brand = BrandColor(
        shade600 = Color.parseColor("#497CFD"),
        shade700 = Color.parseColor("#356EFD"),
        shade800 = Color.parseColor("#2160FD"),
        shade900 = Color.parseColor("#0D51FD"),
        shade1000 = Color.parseColor("#0246FD")
      ),

      background = BackgroundColor(
        shade600 = Color.parseColor("#666666"),
        shade700 = Color.parseColor("#4C4C4C"),
        shade800 = Color.parseColor("#333333"),
        shade900 = Color.parseColor("#1A1A1A"),
        shade1000 = Color.parseColor("#080808")
      ),

      text = TextColor(
        onBrand = TextColor.TextColorOnBrand(
          shade600 = Color.parseColor("#85111111"),
          shade700 = Color.parseColor("#A3111111"),
          shade800 = Color.parseColor("#C2111111"),
          shade900 = Color.parseColor("#E0111111"),
          shade1000 = Color.parseColor("#FF111111")
        ),
        onBackground = TextColor.TextColorOnBackground(
          shade600 = Color.parseColor("#85FFFFFF"),
          shade700 = Color.parseColor("#A3FFFFFF"),
          shade800 = Color.parseColor("#C2FFFFFF"),
          shade900 = Color.parseColor("#E0FFFFFF"),
          shade1000 = Color.parseColor("#FFFFFFFF")
        )
      )
    )

    // borderWidth stays at None, and status and videoBackground take the DyteColorTokens defaults.
    return DyteDesignTokens(
      colors = colorTokens,

      borderRadius = DyteBorderRadiusToken.Rounded
    )
  }
}
