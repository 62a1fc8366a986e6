/*
 * Shows a fixed strip of six story cells. The first cell shows the user's own layout, and the rest
 * show the other-user layout with a drawable picked by position. Every cell, whichever layout it
 * shows, opens SocialPostCreateActivity when tapped. The adapter holds no data list, so what each
 * cell shows depends only on its position.
 */
package com.cyvorix.tkmovement.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvorix.tkmovement.R
import com.cyvorix.tkmovement.activities.social.SocialPostCreateActivity
import com.cyvorix.tkmovement.databinding.AdapterFeedStoryBinding

class FeedStoryAdapter(val context: Context) : RecyclerView.Adapter<FeedStoryAdapter.ViewHolder>() {
    class ViewHolder(val b: AdapterFeedStoryBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterFeedStoryBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both visibilities are set on every bind because holders are recycled; setting only one
        // would leave a reused cell showing both layouts or neither.
        if (position == 0) {
            holder.b.constraintUser.visibility = View.VISIBLE
            holder.b.constraintOther.visibility = View.GONE
        } else {
            holder.b.constraintUser.visibility = View.GONE
            holder.b.constraintOther.visibility = View.VISIBLE
        }

        // Position 0 matches no branch here, so only the other-user cells at positions 1 to 6 get
        // an image.
        when (position) {
            1 -> holder.b.userImg.setImageResource(R.drawable.dummy1)
            2 -> holder.b.userImg.setImageResource(R.drawable.dummy2)
            3 -> holder.b.userImg.setImageResource(R.drawable.dummy3)
            4 -> holder.b.userImg.setImageResource(R.drawable.dummy4)
            5 -> holder.b.userImg.setImageResource(R.drawable.dummy5)
            6 -> holder.b.userImg.setImageResource(R.drawable.dummy6)
        }

        holder.itemView.setOnClickListener {
            if (position == 0) {
                context.startActivity(Intent(context, SocialPostCreateActivity::class.java))
            } else {
                context.startActivity(Intent(context, SocialPostCreateActivity::class.java))
            }
        }

    }

    override fun getItemCount(): Int = 6
}
