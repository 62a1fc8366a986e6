// Stand-in for the chat library's message composer view (its UI module needs client modules that are
// not served here): a text field and a send button that hands the text on and clears the field.
package io.getstream.chat.android.ui.feature.messages.composer

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

class MessageComposerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val input = EditText(context)
    val sendButton = Button(context).apply { text = "Send" }
    var sendMessageListener: ((String) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(sendButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        sendButton.setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                sendMessageListener?.invoke(text)
                input.setText("")
            }
        }
    }
}
