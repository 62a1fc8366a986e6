/*
 * Binds a text chat message to its row, showing sender name, time and text; colours come from the
 * design tokens once, when the holder is made, not on each bind.
 */
package dyte.io.uikit.screens.chat

import android.view.View
import android.widget.TextView
import dyte.io.uikit.R
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.tokens
import io.evbenor.core.feat.DyteTextMessage

internal class TextMessageViewHolder(view: View) : BaseMessageViewHolder<DyteTextMessage>(view) {
    private val senderNameTextView: TextView = view.findViewById(R.id.chat_message_text_view_sender_name)
    private val messageTimeTextView: TextView = view.findViewById(R.id.chat_message_text_view_time)
    private val messageTextView: TextView = view.findViewById(R.id.chat_message_text_view)

    override fun bind(message: DyteTextMessage) {
        senderNameTextView.text = message.displayName
        messageTimeTextView.text = message.time
        messageTextView.text = message.message
    }

    /**
     * Placed after the view fields, so they are assigned before the colours are applied.
     */
    init {
        applyDesignTokens(tokens)
    }

    private fun applyDesignTokens(designTokens: DyteDesignTokens) {
        senderNameTextView.setTextColor(designTokens.colors.text.onBackground.shade900)
        messageTimeTextView.setTextColor(designTokens.colors.text.onBackground.shade600)
        // The message text uses the darkest shade, 1000, against 900 for the name and 600 for the
        // time.
        messageTextView.setTextColor(designTokens.colors.text.onBackground.shade1000)
    }
}
