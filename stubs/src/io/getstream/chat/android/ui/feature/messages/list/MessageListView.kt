// Stand-in for the chat library's message list view (its UI module needs client modules that are not
// served here): one row a message, sender and text.
package io.getstream.chat.android.ui.feature.messages.list

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.models.Message

/**
 * Unlike the library's view, which is a ConstraintLayout fed by a view model, this stub is a plain
 * RecyclerView whose rows are set directly through showMessages.
 */
class MessageListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private val rows = mutableListOf<Message>()

    init {
        layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        adapter = object : Adapter<ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : ViewHolder(TextView(parent.context).apply { setPadding(32, 16, 32, 16) }) {}

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val message = rows[position]
                (holder.itemView as TextView).text = "${message.user.name.ifEmpty { message.user.id }}: ${message.text}"
            }

            override fun getItemCount() = rows.size
        }
    }

    fun showMessages(messages: List<Message>) {
        rows.clear()
        rows.addAll(messages)
        adapter?.notifyDataSetChanged()
        if (rows.isNotEmpty()) scrollToPosition(rows.size - 1)
    }

    fun messageCount() = rows.size
}
