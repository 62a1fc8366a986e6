/*
 * Holds success, warning and danger colors, each defaulting to a fixed parsed hex value.
 */
package dyte.io.uikit.token

import android.graphics.Color
import androidx.annotation.ColorInt

class StatusColor(
  @ColorInt val success: Int = Color.parseColor("#83D017"),
  @ColorInt val warning: Int = Color.parseColor("#FFCD07"),
  @ColorInt val danger: Int = Color.parseColor("#FF2D2D")
)
