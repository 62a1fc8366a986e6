/*
 * Single-line text view that ends long text with an ellipsis and shows the meeting title set by
 * activate. init reads the XML attributes first: an explicit text colour blocks the token colour,
 * and if no text style is given the font is made bold.
 */
package dyte.io.uikit.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatTextView
import dyte.io.uikit.R
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.tokens
import dyte.io.uikit.utils.ViewUtils
import io.evbenor.core.DyteMobileClient

/**
 * The meeting's title, in bold unless the XML gives a text style.
 */
class DyteMeetingTitleView : AppCompatTextView {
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
    val a = context.obtainStyledAttributes(attrs, R.styleable.DyteMeetingTitleView, defStyleAttr, 0)
    try {
      textColorSet = ViewUtils.isTextColorAttributeSet(a, R.styleable.DyteMeetingTitleView_android_textColor)
      // Bold is applied only when no textStyle is given, so textStyle="normal" in XML keeps the
      // regular weight.
      if (!ViewUtils.isTextStyleAttributeSet(a, R.styleable.DyteMeetingTitleView_android_textStyle)) {
        setTypeface(typeface, Typeface.BOLD)
      }
    } finally {
      a.recycle()
    }
    // A title wider than the view shows its start followed by an ellipsis.
    maxLines = 1
    ellipsize = TextUtils.TruncateAt.END
    applyDesignTokens(tokens)
  }

  fun activate(meeting: DyteMobileClient) {
    // Set once; the title is read again only if activate is called again.
    text = meeting.meta.meetingTitle
  }

  fun applyDesignTokens(designTokens: DyteDesignTokens) {
    if (!textColorSet) setTextColor(designTokens.colors.text.onBackground.shade1000)
  }
}
