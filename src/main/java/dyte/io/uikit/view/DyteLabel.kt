/*
 * Each constructor calls init after super, which applies the global tokens, so a label made in
 * code or inflated from XML starts with their text colour.
 */
package dyte.io.uikit.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.tokens

/**
 * Text view that takes its text colour from the shared design tokens.
 */
class DyteLabel : AppCompatTextView {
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
    applyDesignTokens(tokens)
  }

  /**
   * Can be called again with other tokens; it only sets the text colour.
   */
  fun applyDesignTokens(designTokens: DyteDesignTokens) {
    setTextColor(designTokens.colors.text.onBackground.shade1000)
  }
}
