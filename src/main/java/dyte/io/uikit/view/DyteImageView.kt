/*
 * An image view styled from design tokens: each constructor calls init, which passes the global
 * tokens to refresh. Calling refresh later restyles the view with other tokens.
 */
package dyte.io.uikit.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.tokens

class DyteImageView : AppCompatImageView {
  constructor(context: Context) : super(context) {
    init()
  }

  constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
    init()
  }

  constructor(context: Context, attr: AttributeSet?, defaultStyle: Int) : super(
    context,
    attr,
    defaultStyle
  ) {
    init()
  }

  fun init() {
    refresh(tokens)
  }

  fun refresh(uiTokens: DyteDesignTokens) {
    scaleType = ScaleType.CENTER_INSIDE
    // Tints the image with the on-background text shade1000, so icons match the text colour.
    imageTintList = ColorStateList.valueOf(uiTokens.colors.text.onBackground.shade1000)
  }
}
