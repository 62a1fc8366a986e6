/*
 * Binds News items to rows with title, body, date and category, and loads an optional image with
 * Glide. Every view is set on each bind, including the image's visibility, so recycled rows never
 * keep a previous item's image state.
 */
package com.cyvorix.tkmovement.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cyvorix.tkmovement.R
import com.cyvorix.tkmovement.databinding.AdapterNewsBinding
import com.cyvorix.tkmovement.fragments.NewsGeneralFragment
import com.cyvorix.tkmovement.model.News

class NewsAdapter(
    private val activity: FragmentActivity?,
    private val newsList: List<News>
) : RecyclerView.Adapter<NewsAdapter.ViewHolder>() {

    class ViewHolder(var binding: AdapterNewsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(AdapterNewsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val news = newsList[position]
        // The title goes through NewsGeneralFragment.convertToTitleCase. Content and
        // formatted_date are shown as stored.
        holder.binding.textViewTitle.text = NewsGeneralFragment.convertToTitleCase(news.title)
        holder.binding.textViewContent.text = news.content
        holder.binding.textViewDate.text = news.formatted_date
        // uppercase() uses the invariant locale. A null category sets null text, which a TextView
        // shows as empty.
        holder.binding.textViewCategory.text = news.category?.uppercase()

        // The image view is shown only for an item with an image URL.
        if (news.image.isNullOrEmpty()) {
            holder.binding.imageView.visibility = View.GONE
        } else {
            // Made visible again because a recycled holder may have been hidden by an earlier item
            // without an image.
            holder.binding.imageView.visibility = View.VISIBLE
            // The Glide request is scoped to the view, cropped to fill it, and falls back to the
            // placeholder when loading fails.
            Glide.with(holder.binding.imageView)
                .load(news.image)
                .apply(RequestOptions().centerCrop())
                .error(R.drawable.image_placeholder)
                .into(holder.binding.imageView)
        }
    }

    override fun getItemCount(): Int {
        return newsList.size
    }
}
