/*
 * Gives screen headers a background from the design tokens, skipping it when the XML set one. That
 * check is made once at construction and reused on every applyDesignTokens call. Subclasses
 * override activate to bind to a meeting, and here it does nothing.
 */
package dyte.io.uikit.view.headers

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import dyte.io.uikit.R
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.tokens
import dyte.io.uikit.utils.ViewUtils
import io.evbenor.core.DyteMobileClient

/**
 * Base of the screen headers: a bar that takes the token background unless the XML gives one.
 */
open class DyteHeaderView : ConstraintLayout {
  /**
   * True when the XML or style supplied android:background. In that case neither init nor
   * applyDesignTokens touches the background.
   */
  private var backgroundSet = false

  constructor(context: Context) : super(context) {
    init(null, 0, 0)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    init(attrs, 0, 0)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    init(attrs, defStyleAttr, 0)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
  ) {
    init(attrs, defStyleAttr, defStyleRes)
  }

  private fun init(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
    // defStyleRes is passed through so a style given to the four-argument constructor counts when
    // checking for a background.
    val a = context.obtainStyledAttributes(attrs, R.styleable.DyteHeaderView, defStyleAttr, defStyleRes)
    try {
      backgroundSet = ViewUtils.isBackgroundAttributeSet(a, R.styleable.DyteHeaderView_android_background)
    } finally {
      a.recycle()
    }
    if (!backgroundSet) setBackgroundColor(tokens.colors.background.shade900)
  }

  open fun activate(meeting: DyteMobileClient) {}

  open fun applyDesignTokens(designTokens: DyteDesignTokens) {
    if (!backgroundSet) setBackgroundColor(designTokens.colors.background.shade900)
  }
}
