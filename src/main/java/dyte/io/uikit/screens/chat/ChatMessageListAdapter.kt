/*
 * Shows chat messages in a RecyclerView, choosing a text, image or file view holder for each item.
 * getItemViewType maps each message's class to a view type, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder hands the item to the holder's untyped bind.
 * The click callbacks given to the constructor are passed on to the image and file holders.
 */
package dyte.io.uikit.screens.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import dyte.io.uikit.R
import io.evbenor.core.feat.DyteChatMessage
import io.evbenor.core.feat.DyteFileMessage
import io.evbenor.core.feat.DyteImageMessage

internal class ChatMessageListAdapter(
    private val onImageClick: (link: String) -> Unit,
    private val onDownloadFileClick: (name: String, link: String) -> Unit
) : ListAdapter<DyteChatMessage, BaseMessageViewHolder<out DyteChatMessage>>(
    ChatMessageDiffCallback()
) {

    /**
     * The holder was created from this item's view type, so its subtype matches the message class
     * that the cast in bindChatMessage expects.
     */
    override fun onBindViewHolder(holder: BaseMessageViewHolder<out DyteChatMessage>, position: Int) {
        holder.bindChatMessage(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseMessageViewHolder<out DyteChatMessage> {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than image or file, including VIEW_TYPE_TEXT, gets a text holder.
        return when (viewType) {
            VIEW_TYPE_IMAGE ->
                ImageMessageViewHolder(
                    view = inflater.inflate(R.layout.list_item_chat_image_message, parent, false),
                    onImageClick = onImageClick,
                )
            VIEW_TYPE_FILE ->
                FileMessageViewHolder(
                    itemView = inflater.inflate(R.layout.list_item_chat_file_message, parent, false),
                    onDownloadFileClick = onDownloadFileClick,
                )
            else -> TextMessageViewHolder(
                view = inflater.inflate(R.layout.list_item_chat_text_message, parent, false)
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item is DyteImageMessage) {
            VIEW_TYPE_IMAGE
        } else if (item is DyteFileMessage) {
            VIEW_TYPE_FILE
        } else VIEW_TYPE_TEXT
    }

    companion object {
        private const val VIEW_TYPE_TEXT = 1
        private const val VIEW_TYPE_IMAGE = 2
        private const val VIEW_TYPE_FILE = 3
    }
}
