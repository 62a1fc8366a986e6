/*
 * Binds plugins to list rows, each showing the plugin's name, its picture loaded by Coil, and a
 * button that passes the plugin to the callback supplied by the caller. Items are matched by id,
 * and a row counts as changed when DytePlugin equality reports that the old and new objects
 * differ.
 */
package dyte.io.uikit.screens.plugins

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import dyte.io.uikit.R
import dyte.io.uikit.token.DyteDesignTokens
import dyte.io.uikit.tokens
import dyte.io.uikit.view.DyteImageButton
import io.evbenor.core.feat.DytePlugin

class PluginListAdapter(
  private val onActivatePluginClick: (DytePlugin) -> Unit,
) : ListAdapter<DytePlugin, PluginListAdapter.PluginViewHolder>(PluginDiffCallback()) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PluginViewHolder {
    return PluginViewHolder(
      LayoutInflater.from(parent.context).inflate(R.layout.list_item_plugin, parent, false),
      this.onActivatePluginClick
    )
  }

  override fun onBindViewHolder(holder: PluginViewHolder, position: Int) {
    val plugin = getItem(position)
    holder.bind(plugin)
  }

  inner class PluginViewHolder(
    itemView: View,
    private val onActivatePluginClick: (DytePlugin) -> Unit,
  ) : RecyclerView.ViewHolder(itemView) {
    private val nameTextView: TextView = itemView.findViewById(R.id.plugin_text_view_name)
    private val iconImageView: ImageView = itemView.findViewById(R.id.plugin_image_view_icon)
    private val activatePluginImageButton: DyteImageButton =
      itemView.findViewById(R.id.plugin_dyteimagebutton_activate)

    /**
     * Colours are set once when the holder is created, not on every bind, so they stay the same
     * across reused rows.
     */
    init {
      applyDesignTokens(tokens)
    }

    fun applyDesignTokens(designTokens: DyteDesignTokens) {
      activatePluginImageButton.applyDesignTokens(designTokens)
      activatePluginImageButton.backgroundTintList =
        ColorStateList.valueOf(designTokens.colors.brand.shade500)
      activatePluginImageButton.imageTintList =
        ColorStateList.valueOf(designTokens.colors.text.onBackground.shade1000)
    }

    fun bind(plugin: DytePlugin) {
      nameTextView.text = plugin.name

      val imageUrl = plugin.picture

      // The request is enqueued and fills iconImageView asynchronously, after bind has returned.
      val imageLoader = Coil.imageLoader(iconImageView.context)

      val imageRequest = ImageRequest.Builder(iconImageView.context)
        .data(imageUrl)
        .target(iconImageView)
        .build()

      imageLoader.enqueue(imageRequest)

      // The listener is replaced on each bind, so it captures the plugin now shown in this row.
      activatePluginImageButton.setOnClickListener { onActivatePluginClick(plugin) }
      // The icon shows the action a tap will take: close for an active plugin, the plugin icon for
      // an inactive one.
      activatePluginImageButton.setImageResource(if (plugin.isActive) R.drawable.ic_close_24 else R.drawable.ic_plugin_24)
    }
  }

  class PluginDiffCallback : DiffUtil.ItemCallback<DytePlugin>() {
    override fun areItemsTheSame(oldItem: DytePlugin, newItem: DytePlugin): Boolean {
      // Identity is the plugin id, so a plugin that changes state keeps its row and is rebound
      // rather than removed and inserted.
      return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: DytePlugin, newItem: DytePlugin): Boolean {
      return oldItem == newItem
    }
  }
}
