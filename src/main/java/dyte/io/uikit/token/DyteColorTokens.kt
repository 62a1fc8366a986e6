/*
 * Groups the color palettes. status and videoBackground fall back to defaults, and every field can
 * be reassigned.
 */
package dyte.io.uikit.token

import android.graphics.Color
import androidx.annotation.ColorInt

class DyteColorTokens(
  var brand: BrandColor,
  var background: BackgroundColor,
  var text: TextColor,

  var status: StatusColor = StatusColor(),

  @ColorInt
  var videoBackground: Int = Color.parseColor("#333333")
)
