/*
 * A text input field styled from design tokens: each constructor runs init, which passes the
 * global tokens to refresh. Calling refresh again with other tokens resets the background, text
 * colours and padding.
 */
package dyte.io.uikit.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.tokens
import dyte.io.uikit.utils.Utils
import dyte.io.uikit.utils.ViewUtils.setBackground
import dyte.io.uikit.utils.Utils.px

class DyteInputField : TextInputEditText {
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

  private fun init() {
    refresh(tokens)
  }

  fun refresh(uiTokens: DyteDesignTokens) {
    // Sets a background with the token corner radius, filled with background shade1000.
    setBackground(
      uiTokens.borderRadius,
      uiTokens.colors.background.shade1000,
    )
    setTextColor(uiTokens.colors.text.onBackground.shade1000)
    setHintTextColor(uiTokens.colors.text.onBackground.shade900)
    // Padding is 16 horizontally and 8 vertically, each converted through the px extension.
    setPadding(16.px, 8.px, 16.px, 8.px)
  }
}
