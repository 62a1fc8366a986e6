/*
 * Full-screen error panel over the darkest background shade. init inflates the layout and finds
 * the message text and the button; refresh then fills in the message and wires the button to a
 * callback supplied by the caller.
 */
package dyte.io.uikit.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import dyte.io.uikit.R
import dyte.io.uikit.tokens

/**
 * Full-screen error: the exception's message and one button that hands control back to the host.
 */
class DyteErrorView : FrameLayout {
  private lateinit var messageTextView: TextView
  private lateinit var closeButton: Button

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
    inflate(context, R.layout.full_screen_error, this)
    setBackgroundColor(tokens.colors.background.shade1000)
    messageTextView = findViewById(R.id.tvErrorMessage)
    closeButton = findViewById(R.id.btnRetry)
  }

  fun refresh(exception: Exception, onClose: () -> Unit) {
    // When the message is null, falls back to toString(), which includes the exception's class
    // name.
    messageTextView.text = exception.message ?: exception.toString()
    // Each call replaces the previous listener, so only the most recent onClose runs.
    closeButton.setOnClickListener { onClose() }
  }
}
