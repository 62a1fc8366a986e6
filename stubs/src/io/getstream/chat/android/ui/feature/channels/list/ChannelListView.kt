// Stand-in for the chat library's channel list view (its UI module needs client modules that are not
// served here): one row a channel; a tap hands the channel on.
package io.getstream.chat.android.ui.feature.channels.list

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.getstream.chat.android.models.Channel

class ChannelListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private val rows = mutableListOf<Pair<Channel, String>>()
    var channelClickListener: ((Channel) -> Unit)? = null

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = object : Adapter<ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : ViewHolder(TextView(parent.context).apply { setPadding(32, 32, 32, 32); textSize = 16f }) {}

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val (channel, title) = rows[position]
                (holder.itemView as TextView).text = title
                holder.itemView.setOnClickListener { channelClickListener?.invoke(channel) }
            }

            override fun getItemCount() = rows.size
        }
    }

    /** Shows the channels, each row titled by [title]. */
    fun setChannels(channels: List<Channel>, title: (Channel) -> String) {
        rows.clear()
        channels.forEach { rows += it to title(it) }
        adapter?.notifyDataSetChanged()
    }
}
