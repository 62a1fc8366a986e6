/*
 * DiffUtil item callback for chat messages in which both checks return false for every pair, so
 * DiffUtil treats any old and new message as different items.
 */
package dyte.io.uikit.screens.chat

import androidx.recyclerview.widget.DiffUtil
import io.evbenor.core.feat.DyteChatMessage

class ChatListDiffCallback : DiffUtil.ItemCallback<DyteChatMessage>() {
    override fun areItemsTheSame(
        oldItem: DyteChatMessage,
        newItem: DyteChatMessage
    ): Boolean {
        return false
    }

    override fun areContentsTheSame(
        oldItem: DyteChatMessage,
        newItem: DyteChatMessage
    ): Boolean {
        return false
    }
}
