/*
 * Five ColorInt shades of background color, shade600 through shade1000.
 */
package dyte.io.uikit.token

import androidx.annotation.ColorInt

class BackgroundColor(
  @ColorInt val shade600: Int,
  @ColorInt val shade700: Int,
  @ColorInt val shade800: Int,
  @ColorInt val shade900: Int,
  @ColorInt val shade1000: Int
)
