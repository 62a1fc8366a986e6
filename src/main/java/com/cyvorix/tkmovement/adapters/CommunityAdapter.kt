/*
 * Binds each Community to a row and keeps the Join and Joined views in step with the model's
 * isJoined flag. onBindViewHolder fills text, date and avatar, then calls showJoined. The Join
 * listener calls the join endpoint, and a successful reply sets isJoined on the list item itself.
 * Server rejections show a toast, and transport failures are only logged.
 */
package com.cyvorix.tkmovement.adapters

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyvorix.tkmovement.R
import com.cyvorix.tkmovement.activities.social.SocialCommunityProfileActivity
import com.cyvorix.tkmovement.databinding.AdapterCommunityBinding
import com.cyvorix.tkmovement.model.Community
import com.cyvorix.tkmovement.model.DefaultResponse
import com.cyvorix.tkmovement.network.RetrofitClient
import com.cyvorix.tkmovement.utils.SocialServer
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Lists communities: name, member count, creation date and Join/Joined. A row opens the
 * community's profile; Join joins it through the backend.
 */
class CommunityAdapter(
    private val context: Context,
    private val communityList: List<Community>
) : RecyclerView.Adapter<CommunityAdapter.ViewHolder>() {

    class ViewHolder(var binding: AdapterCommunityBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(AdapterCommunityBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val community = communityList[position]
        holder.binding.textViewName.text = community.displayName
        holder.binding.textViewMembersCount.text = "${community.membersCount}"
        // A null createdAt skips parsing, so the date text becomes empty. Otherwise the stamp,
        // with milliseconds and a quoted Z, is reformatted as day, short month and year in the
        // device locale.
        val created = community.createdAt?.let {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()).parse(it)
        }
        holder.binding.textViewDate.text =
            if (created == null) "" else SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(created)
        // A failed avatar load shows the group placeholder instead.
        Glide.with(context)
            .load(SocialServer.fileUrl(community.avatarFileId))
            .error(R.drawable.user_group)
            .into(holder.binding.imageViewIcon)
        // Both views are set on every bind because holders are reused, and a recycled row must not
        // keep the previous community's state.
        showJoined(holder, community.isJoined)

        // The listener is replaced on each bind, so a tap opens the community bound now.
        holder.binding.linearLayout.setOnClickListener {
            val intent = Intent(context, SocialCommunityProfileActivity::class.java)
            intent.putExtra("community_id", community.communityId)
            context.startActivity(intent)
        }

        holder.binding.textViewJoin.setOnClickListener {
            // Credentials are read when Join is tapped, not when the row is bound.
            val sharedPreferences = context.getSharedPreferences("kutalii", Context.MODE_PRIVATE)
            val userId = sharedPreferences.getString("user_id", "user_id")
            val token = "Bearer " + sharedPreferences.getString("access_token", "access_token")
            RetrofitClient.getInstance().api.socialCommunityJoin(token, userId, "user", community.communityId)
                .enqueue(object : Callback<DefaultResponse> {
                    override fun onResponse(call: Call<DefaultResponse>, response: Response<DefaultResponse>) {
                        // Success needs both HTTP 200 and a body whose status is "success". Any
                        // other reply goes to the toast branch.
                        if (response.code() == 200 && response.body()?.status == "success") {
                            // The model changes as well as the views, so scrolling away and back
                            // rebinds this row as Joined.
                            community.isJoined = true
                            showJoined(holder, true)
                        } else {
                            // Uses the body's message when there is one, and otherwise the HTTP
                            // status message.
                            Toast.makeText(context, response.body()?.message ?: response.message(), Toast.LENGTH_SHORT).show()
                        }
                    }

                    // The row is left unchanged with Join still visible, so the user can tap
                    // again.
                    override fun onFailure(call: Call<DefaultResponse>, t: Throwable) {
                        Log.e("ERROR JOIN", t.toString())
                    }
                })
        }
    }

    /**
     * Exactly one of the two views is visible: joined hides Join and shows Joined, and not joined
     * does the reverse.
     */
    private fun showJoined(holder: ViewHolder, joined: Boolean) {
        holder.binding.textViewJoin.visibility = if (joined) View.GONE else View.VISIBLE
        holder.binding.textViewJoined.visibility = if (joined) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int = communityList.size
}
