/*
 * Check box with a brand shade500 button tint and an on-background label colour. Both are applied
 * from the shared tokens at construction and again whenever applyDesignTokens is called.
 */
package dyte.io.uikit.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.tokens

/**
 * Check box tinted with the brand colour; its label follows the text tokens.
 */
class DyteCheckBox : AppCompatCheckBox {
  constructor(context: Context) : super(context) {
    init()
  }

  constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
    init()
  }

  constructor(context: Context, attr: AttributeSet?, defaultStyle: Int) : super(context, attr, defaultStyle) {
    init()
  }

  /**
   * Every constructor ends here, so each inflation path gets the token colours.
   */
  private fun init() {
    applyDesignTokens(tokens)
  }

  /**
   * Nothing here checks for an XML tint or text colour, so this overwrites any such colour.
   */
  fun applyDesignTokens(designTokens: DyteDesignTokens) {
    buttonTintList = ColorStateList.valueOf(designTokens.colors.brand.shade500)
    setTextColor(designTokens.colors.text.onBackground.shade1000)
  }
}
