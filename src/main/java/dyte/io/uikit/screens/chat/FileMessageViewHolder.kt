/*
 * Binds a file chat message to its list row: sender, time, file name, an "EXT | size" details line
 * and a download button that reports the file's name and link. Views are looked up once when the
 * holder is created, and the design-token colors are applied at that point too, so bind only fills
 * in per-message text and the click handler.
 */
package dyte.io.uikit.screens.chat

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.util.StateSet
import android.view.View
import android.widget.TextView
import dyte.io.uikit.R
import dyte.io.uikit.token.DyteColorTokens
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.tokens
import dyte.io.uikit.utils.FileUtils
import dyte.io.uikit.view.DyteImageButton
import io.evbenor.core.feat.DyteFileMessage

internal class FileMessageViewHolder(
    itemView: View,
    private val onDownloadFileClick: (name: String, link: String) -> Unit
) : BaseMessageViewHolder<DyteFileMessage>(itemView) {

    private val senderNameTextView: TextView =
        itemView.findViewById(R.id.dytelabelatom_chat_file_message_sender_name)
    private val messageTimeTextView: TextView =
        itemView.findViewById(R.id.dytelabelatom_chat_file_message_time)
    private val fileNameTextView: TextView =
        itemView.findViewById(R.id.dytelabelatom_chat_file_message_file_name)
    private val fileDetailsTextView: TextView =
        itemView.findViewById(R.id.dytelabelatom_chat_file_message_file_details)
    private val downloadFileButton: DyteImageButton =
        itemView.findViewById(R.id.dyteimagebutton_chat_file_message_download)
    private val fileDetailsContainerView: View =
        itemView.findViewById(R.id.constraintlayout_chat_file_message_file_details)

    @SuppressLint("SetTextI18n")
    override fun bind(message: DyteFileMessage) {
        senderNameTextView.text = message.displayName
        messageTimeTextView.text = message.time
        fileNameTextView.text = message.name
        // For example, a file named report.pdf gives "PDF | " followed by the readable size, while
        // a name with no dot gives an empty extension, so the line starts with " | ".
        fileDetailsTextView.text = getExtension(message).uppercase() +
            " | " + FileUtils.getHumanReadableSize(message.size)
        // This is set on every bind so that a recycled holder's button uses the message currently
        // shown.
        downloadFileButton.setOnClickListener {
            onDownloadFileClick(message.name, message.link)
        }
    }

    /**
     * This block runs after the view properties above because Kotlin initialises in declaration
     * order; placed above them, applyDesignTokens would find the views not yet assigned.
     */
    init {
        applyDesignTokens(tokens)
    }

    private fun applyDesignTokens(designTokens: DyteDesignTokens) {
        senderNameTextView.setTextColor(designTokens.colors.text.onBackground.shade900)
        messageTimeTextView.setTextColor(designTokens.colors.text.onBackground.shade600)
        fileNameTextView.setTextColor(designTokens.colors.text.onBackground.shade1000)
        fileDetailsTextView.setTextColor(designTokens.colors.text.onBackground.shade700)
        fileDetailsContainerView.backgroundTintList = ColorStateList.valueOf(
            designTokens.colors.background.shade900
        )

        downloadFileButton.applyDesignTokens(designTokens)
        // These are assigned after the button's own token pass, so these tints are the ones the
        // button keeps.
        downloadFileButton.backgroundTintList =
            getDownloadButtonBackgroundTintList(tokens.colors)
        downloadFileButton.imageTintList =
            ColorStateList.valueOf(designTokens.colors.text.onBackground.shade1000)
    }

    companion object {
        private fun getExtension(message: DyteFileMessage): String {
            // Takes the text after the last dot, then drops anything from '?' onward:
            // "photo.png?v=2" gives "png", and "notes" gives "".
            return message.name.substringAfterLast('.', "").substringBefore('?')
        }

        private fun getDownloadButtonBackgroundTintList(
            colorTokens: DyteColorTokens
        ): ColorStateList {
            // ColorStateList uses the first matching state set, so the pressed entry must come
            // before the wildcard; pressed shows background shade900, and every other state shows
            // shade800.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                StateSet.WILD_CARD
            )
            val tints = intArrayOf(
                colorTokens.background.shade900,
                colorTokens.background.shade800
            )
            return ColorStateList(states, tints)
        }
    }
}
