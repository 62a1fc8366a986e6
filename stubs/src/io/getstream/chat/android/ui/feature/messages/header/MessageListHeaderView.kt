// Stand-in for the chat library's conversation header view (its UI module needs client modules that
// are not served here): shows the conversation's title.
package io.getstream.chat.android.ui.feature.messages.header

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

class MessageListHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    init {
        gravity = Gravity.CENTER_VERTICAL
        textSize = 18f
        setPadding(32, 24, 32, 24)
    }

    fun setTitle(title: String) {
        text = title
    }
}
