/*
 * Maps a border-width style and one of four size steps to a stroke width. Thin and Fat multiply
 * their thicknessFactor by 0, 1, 2 or 4 and pass the result with displayDensity to dpToPx. None
 * returns 0 for every size.
 */
package dyte.io.uikit.token

import dyte.io.uikit.utils.dpToPx

sealed class DyteBorderWidthToken {
  enum class BorderWidthSize {
    ZERO, ONE, TWO, THREE
  }

  /**
   * displayDensity defaults to 1F for calls made through the base type.
   */
  internal abstract fun getWidth(
    size: BorderWidthSize,
    displayDensity: Float = 1F
  ): Float

  object None : DyteBorderWidthToken() {
    override fun getWidth(size: BorderWidthSize, displayDensity: Float): Float = 0F
  }

  object Thin : DyteBorderWidthToken() {
    private const val thicknessFactor = 1F
    override fun getWidth(size: BorderWidthSize, displayDensity: Float): Float {
      return dpToPx(
        when (size) {
          BorderWidthSize.ZERO -> 0F
          BorderWidthSize.ONE -> thicknessFactor
          BorderWidthSize.TWO -> thicknessFactor * 2
          // THREE doubles TWO instead of adding one more step, so Thin gives 4 and Fat gives 8
          // before dpToPx.
          BorderWidthSize.THREE -> thicknessFactor * 4
        },
        displayDensity
      )
    }
  }

  object Fat : DyteBorderWidthToken() {
    private const val thicknessFactor = 2F
    override fun getWidth(size: BorderWidthSize, displayDensity: Float): Float {
      return dpToPx(
        when (size) {
          BorderWidthSize.ZERO -> 0F
          BorderWidthSize.ONE -> thicknessFactor
          BorderWidthSize.TWO -> thicknessFactor * 2
          BorderWidthSize.THREE -> thicknessFactor * 4
        },
        displayDensity
      )
    }
  }
}
