/*
 * Icon button that never enlarges its image. It takes a rounded background in background shade800
 * and an on-background icon tint from the tokens; a caller can set another tint afterwards.
 */
package dyte.io.uikit.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.tokens
import dyte.io.uikit.utils.ViewUtils.setBackground

/**
 * Round-cornered icon button styled from the design tokens; callers may tint it further.
 */
class DyteImageButton : AppCompatImageButton {
  constructor(context: Context) : super(context) {
    init()
  }

  constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
    init()
  }

  constructor(context: Context, attr: AttributeSet?, defaultStyle: Int) : super(context, attr, defaultStyle) {
    init()
  }

  private fun init() {
    // CENTER_INSIDE scales an icon down to fit but never scales it up.
    scaleType = ScaleType.CENTER_INSIDE
    applyDesignTokens(tokens)
  }

  fun applyDesignTokens(designTokens: DyteDesignTokens) {
    // ViewUtils extension that receives the token corner radius and the fill colour.
    setBackground(designTokens.borderRadius, designTokens.colors.background.shade800)
    imageTintList = ColorStateList.valueOf(designTokens.colors.text.onBackground.shade1000)
  }
}
