/*
 * Binds an image chat message to its row: sender name, time, and the picture loaded from its link
 * by Coil. Colours come from the design tokens once, when the holder is made.
 */
package dyte.io.uikit.screens.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.load
import dyte.io.uikit.R
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.tokens
import io.evbenor.core.feat.DyteImageMessage

/**
 * A tap on the picture hands its link to [onImageClick].
 */
internal class ImageMessageViewHolder(
    view: View,
    private val onImageClick: (link: String) -> Unit
) : BaseMessageViewHolder<DyteImageMessage>(view) {
    private val senderNameTextView: TextView = view.findViewById(R.id.chat_image_message_text_view_sender_name)
    private val messageTimeTextView: TextView = view.findViewById(R.id.chat_image_message_text_view_time)
    private val imageView: ImageView = view.findViewById(R.id.chat_image_message_image_view)

    override fun bind(message: DyteImageMessage) {
        senderNameTextView.text = message.displayName
        messageTimeTextView.text = message.time
        imageView.load(message.link)
        // The listener is set again on every bind, so a recycled row reports the link of the
        // message it now shows.
        imageView.setOnClickListener { onImageClick(message.link) }
    }

    /**
     * This init follows the view fields, and Kotlin runs initializers in order, so the fields are
     * set when the colours are applied.
     */
    init {
        applyDesignTokens(tokens)
    }

    private fun applyDesignTokens(designTokens: DyteDesignTokens) {
        senderNameTextView.setTextColor(designTokens.colors.text.onBackground.shade900)
        messageTimeTextView.setTextColor(designTokens.colors.text.onBackground.shade600)
        imageView.setBackgroundColor(designTokens.colors.background.shade800)
    }
}
