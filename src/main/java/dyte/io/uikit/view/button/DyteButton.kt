/*
 * Paints an AppCompatButton from the design tokens at construction, choosing the background from
 * an integer variant read from XML. Whether the XML already set a background or text colour is
 * recorded once in init. applyDesignTokens checks those flags on every call, so XML values survive
 * later token changes. Text is never forced to upper case.
 */
package dyte.io.uikit.view.button

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import dyte.io.uikit.R
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.tokens
import dyte.io.uikit.utils.ViewUtils
import dyte.io.uikit.utils.ViewUtils.setBackground

/**
 * Button styled from the design tokens: brand background for the primary variant (0), a plain
 * background for secondary (1) and the danger colour for danger (2), unless the XML gives a
 * background or text colour of its own.
 */
open class DyteButton : AppCompatButton {
  /**
   * Read from dyte_btn_variant. Any value other than 1 or 2, including the default 0, takes the
   * brand colour.
   */
  private var variant = 0
  private var backgroundSet = false
  private var textColorSet = false

  constructor(context: Context) : super(context) {
    init(null, 0)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    init(attrs, 0)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    init(attrs, defStyleAttr)
  }

  private fun init(attrs: AttributeSet?, defStyleAttr: Int) {
    val a = context.obtainStyledAttributes(attrs, R.styleable.DyteButton, defStyleAttr, 0)
    try {
      variant = a.getInt(R.styleable.DyteButton_dyte_btn_variant, 0)
      backgroundSet = ViewUtils.isBackgroundAttributeSet(a, R.styleable.DyteButton_android_background)
      textColorSet = ViewUtils.isTextColorAttributeSet(a, R.styleable.DyteButton_android_textColor)
    } finally {
      a.recycle()
    }
    isAllCaps = false
    // This call comes last because it reads the flags set above. Called before them, it would
    // overwrite a background or text colour given in XML.
    applyDesignTokens(tokens)
  }

  /**
   * Overrides are called from the constructor here, before a subclass's own property initialisers
   * have run.
   */
  open fun applyDesignTokens(designTokens: DyteDesignTokens) {
    val colors = designTokens.colors
    if (!backgroundSet) {
      setBackground(
        designTokens.borderRadius,
        when (variant) {
          1 -> colors.background.shade800
          2 -> colors.status.danger
          else -> colors.brand.shade500
        }
      )
    }
    if (!textColorSet) {
      setTextColor(ColorStateList.valueOf(colors.text.onBackground.shade1000))
    }
  }
}
