/*
 * Lets the adapter bind any chat message to a holder typed for one message subtype.
 */
package dyte.io.uikit.screens.chat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.evbenor.core.feat.DyteChatMessage

abstract class BaseMessageViewHolder<T : DyteChatMessage>(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    abstract fun bind(message: T)

    /**
     * T is erased, so this cast checks nothing at runtime; a wrong subtype fails only inside the
     * subclass's bind.
     */
    internal fun bindChatMessage(message: DyteChatMessage) {
        @Suppress("UNCHECKED_CAST")
        bind(message as T)
    }
}
