/*
 * Maps a border-radius style and one of four size steps to a corner radius. Each non-sharp style
 * multiplies its roundnessFactor by the step index (0, 1, 2 or 3) and passes the result with
 * displayDensity to dpToPx. Sharp returns 0 for every size.
 */
package dyte.io.uikit.token

import dyte.io.uikit.utils.dpToPx

sealed class DyteBorderRadiusToken {
  enum class BorderRadiusSize {
    ZERO, ONE, TWO, THREE
  }

  /**
   * Calls made through the base type use a displayDensity of 1F when none is passed, and the
   * overrides inherit that default.
   */
  internal abstract fun getRadius(
    size: BorderRadiusSize,
    displayDensity: Float = 1F
  ): Float

  object Sharp : DyteBorderRadiusToken() {
    override fun getRadius(size: BorderRadiusSize, displayDensity: Float): Float = 0F
  }

  object Rounded : DyteBorderRadiusToken() {
    private const val roundnessFactor = 4F

    override fun getRadius(size: BorderRadiusSize, displayDensity: Float): Float {
      return dpToPx(
        when (size) {
          BorderRadiusSize.ZERO -> 0F
          BorderRadiusSize.ONE -> roundnessFactor
          // Example: Rounded with TWO gives 4 × 2 = 8 before dpToPx.
          BorderRadiusSize.TWO -> roundnessFactor * 2
          BorderRadiusSize.THREE -> roundnessFactor * 3
        },
        displayDensity
      )
    }
  }

  object ExtraRounded : DyteBorderRadiusToken() {
    private const val roundnessFactor = 8F
    override fun getRadius(size: BorderRadiusSize, displayDensity: Float): Float {
      return dpToPx(
        when (size) {
          BorderRadiusSize.ZERO -> 0F
          BorderRadiusSize.ONE -> roundnessFactor
          BorderRadiusSize.TWO -> roundnessFactor * 2
          BorderRadiusSize.THREE -> roundnessFactor * 3
        },
        displayDensity
      )
    }
  }

  object Circular : DyteBorderRadiusToken() {
    private const val roundnessFactor = 12F
    override fun getRadius(size: BorderRadiusSize, displayDensity: Float): Float {
      // For ONE, Circular returns 9999F directly, with no density scaling. TWO gives 24 and THREE
      // gives 36 before dpToPx.
      return if (size == BorderRadiusSize.ONE) 9999F
      else dpToPx(
        when (size) {
          BorderRadiusSize.ZERO -> 0F
          BorderRadiusSize.ONE -> roundnessFactor
          BorderRadiusSize.TWO -> roundnessFactor * 2
          BorderRadiusSize.THREE -> roundnessFactor * 3
        },
        displayDensity
      )
    }

  }
}
