/*
 * Binds a list of notifications to rows that show the actor, date, description and avatar, with
 * the name colored by read state. Tapping a read row opens the post comments or the community
 * profile at once, chosen by targetType. Tapping an unread row first sends a read request through
 * RetrofitClient, using the token and user id from shared preferences. It opens the target only
 * after the server answers 200 with status "success". The adapter never changes the list it is
 * given.
 */
package com.cyvorix.tkmovement.adapters

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyvorix.tkmovement.R
import com.cyvorix.tkmovement.activities.social.SocialCommunityProfileActivity
import com.cyvorix.tkmovement.activities.social.SocialPostCommentActivity
import com.cyvorix.tkmovement.databinding.AdapterNotificationBinding
import com.cyvorix.tkmovement.model.DefaultResponse
import com.cyvorix.tkmovement.model.Notification
import com.cyvorix.tkmovement.network.RetrofitClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationAdapter(
    private val context: Context,
    private val notificationList: List<Notification>
) :
    RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {
    class ViewHolder(var binding: AdapterNotificationBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterNotificationBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The position indexes notificationList directly, so the list must not change size unless
        // the adapter is notified.
        val notification = notificationList[position]

        holder.binding.textViewUsername.text = notification.actorName
        holder.binding.textViewDate.text = notification.lastUpdateFormat
        holder.binding.textViewDescription.text = notification.description

        // Recycled holders keep their old text color, so both branches set it: gray for read rows
        // and blue for unread rows.
        if (notification.isHasRead){
            holder.binding.textViewUsername.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.gray
                )
            )
        } else {
            holder.binding.textViewUsername.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.blue_tk
                )
            )
        }

        // Show user image
        Glide.with(context)
            .load(notification.avatarCustomUrl)
            .error(R.drawable.user)
            .into(holder.binding.imageView)

        holder.binding.linearLayout.setOnClickListener {

            // Read notifications skip the network call. Only a targetType of "post" or "community"
            // navigates; any other value does nothing on tap.
            if (notification.isHasRead) {
                if (notification.targetType == "post") {
                    val intent = Intent(context, SocialPostCommentActivity::class.java)
                    intent.putExtra("post_id", notification.targetId)
                    context.startActivity(intent)
                } else if (notification.targetType == "community") {
                    val intent = Intent(context, SocialCommunityProfileActivity::class.java)
                    intent.putExtra("community_id", notification.targetId)
                    context.startActivity(intent)
                }
            } else {

                // Credentials come from the "kutalii" preferences. If a key is missing, its
                // literal default string is sent instead, so the token becomes "Bearer
                // access_token".
                val sharedPreferences = context.getSharedPreferences("kutalii", Context.MODE_PRIVATE)
                val userId = sharedPreferences.getString("user_id", "user_id")
                val token = "Bearer " + sharedPreferences.getString("access_token", "access_token")

                val apiService = RetrofitClient.getInstance().api
                // The read request names the notification by its verb and targetId, together with
                // the user id and the bearer token.
                val call = apiService.socialNotificationsRead(
                    token,
                    userId,
                    notification.verb,
                    notification.targetId
                )
                // The call runs asynchronously, so navigation happens only once the response
                // arrives, not at the moment of the tap.
                call.enqueue(object : Callback<DefaultResponse> {
                    override fun onResponse(
                        call: Call<DefaultResponse>,
                        response: Response<DefaultResponse>
                    ) {
                        // Any code other than 200 falls through with no toast and no navigation. A
                        // 200 whose body is null or whose status is not "success" shows the retry
                        // toast.
                        if (response.code() == 200) {
                            val defaultResponse = response.body()

                            if (defaultResponse?.status == "success") {
                                if (notification.targetType == "post") {
                                    val intent =
                                        Intent(context, SocialPostCommentActivity::class.java)
                                    intent.putExtra("post_id", notification.targetId)
                                    context.startActivity(intent)
                                } else if (notification.targetType == "community") {
                                    val intent = Intent(
                                        context,
                                        SocialCommunityProfileActivity::class.java
                                    )
                                    intent.putExtra("community_id", notification.targetId)
                                    context.startActivity(intent)
                                }
                            } else {
                                Toast.makeText(
                                    context,
                                    "Error occurred. Try again later",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }

                    // Network or parsing failures are only logged, so the user gets no feedback
                    // and stays on the list.
                    override fun onFailure(call: Call<DefaultResponse>, t: Throwable) {
                        Log.e("ERROR LIKE", call.toString())
                    }

                })
            }
        }
    }

    override fun getItemCount(): Int = notificationList.size
}
