/*
 * Tells DiffUtil how chat messages compare between list updates: items match by message type, and
 * contents match by text or link.
 */
package dyte.io.uikit.screens.chat

import androidx.recyclerview.widget.DiffUtil
import io.evbenor.core.feat.DyteChatMessage
import io.evbenor.core.feat.DyteFileMessage
import io.evbenor.core.feat.DyteImageMessage
import io.evbenor.core.feat.DyteTextMessage

internal class ChatMessageDiffCallback<T : DyteChatMessage> : DiffUtil.ItemCallback<T>() {
    /**
     * Any two messages of the same type count as the same item, and mixed types never match.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return when {
            oldItem is DyteTextMessage && newItem is DyteTextMessage -> true
            oldItem is DyteImageMessage && newItem is DyteImageMessage -> true
            oldItem is DyteFileMessage && newItem is DyteFileMessage -> true
            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        // Text messages compare their text, while image and file messages compare their link, and
        // mixed types return false early. For example, two image messages with equal links give
        // true.
        val (oldLink, newLink) = when {
            oldItem is DyteTextMessage && newItem is DyteTextMessage ->
                oldItem.message to newItem.message
            oldItem is DyteImageMessage && newItem is DyteImageMessage ->
                oldItem.link to newItem.link
            oldItem is DyteFileMessage && newItem is DyteFileMessage ->
                oldItem.link to newItem.link
            else -> return false
        }
        return oldLink == newLink
    }
}
