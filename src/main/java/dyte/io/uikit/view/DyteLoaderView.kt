/*
 * Full-screen loading screen. It inflates a layout with a progress bar, fills itself with the
 * darkest background shade and tints the indeterminate spinner with the brand colour.
 */
package dyte.io.uikit.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ProgressBar
import dyte.io.uikit.R
import dyte.io.uikit.tokens

/**
 * Full-screen spinner shown while the meeting loads.
 */
class DyteLoaderView : FrameLayout {
  constructor(context: Context) : super(context) {
    init()
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    init()
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    init()
  }

  private fun init() {
    inflate(context, R.layout.full_screen_loader, this)
    setBackgroundColor(tokens.colors.background.shade1000)
    // If the layout has no pbLoader view, this throws during construction.
    findViewById<ProgressBar>(R.id.pbLoader).indeterminateTintList =
      ColorStateList.valueOf(tokens.colors.brand.shade500)
  }
}
