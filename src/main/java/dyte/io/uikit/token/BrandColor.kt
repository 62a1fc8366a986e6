package dyte.io.uikit.token

import androidx.annotation.ColorInt

/**
 * Brand shades from lighter 600 to darkest 1000; shade500, the tint of loaders and pressed states,
 * is the lightest 600 unless given.
 */
class BrandColor(
  @ColorInt val shade600: Int,
  @ColorInt val shade700: Int,
  @ColorInt val shade800: Int,
  @ColorInt val shade900: Int,
  @ColorInt val shade1000: Int,
  @ColorInt val shade500: Int = shade600
)
