/*
 * Holds text shades for brand surfaces and for background surfaces, each as five ColorInt values.
 */
package dyte.io.uikit.token

import android.graphics.Color
import androidx.annotation.ColorInt

class TextColor(
  val onBrand: TextColorOnBrand,
  val onBackground: TextColorOnBackground
) {
  class TextColorOnBackground(
    @ColorInt val shade600: Int,
    @ColorInt val shade700: Int,
    @ColorInt val shade800: Int,
    @ColorInt val shade900: Int,
    @ColorInt val shade1000: Int
  ) {
    /**
     * In the single-color form, baseColor becomes shade1000 and the other four shades are
     * Color.BLACK.
     */
    constructor(baseColor: Int) : this(Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK, baseColor)
  }

  class TextColorOnBrand(
    @ColorInt val shade600: Int,
    @ColorInt val shade700: Int,
    @ColorInt val shade800: Int,
    @ColorInt val shade900: Int,
    @ColorInt val shade1000: Int
  ) {
    /**
     * Fills the shades the same way as the one-argument constructor of the background variant.
     */
    constructor(baseColor: Int) : this(Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK, baseColor)
  }
}
