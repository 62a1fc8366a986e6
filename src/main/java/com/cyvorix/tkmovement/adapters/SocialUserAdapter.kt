/*
 * Binds user rows: the display name, a "joined" label with the month and year taken from
 * createdAt, and the avatar. Tapping a row opens that user's profile by userId.
 */
package com.cyvorix.tkmovement.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cyvorix.tkmovement.R
import com.cyvorix.tkmovement.activities.social.SocialProfileActivity
import com.cyvorix.tkmovement.databinding.AdapterSocialUserBinding
import com.cyvorix.tkmovement.model.SocialUser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SocialUserAdapter(
    private val context: Context,
    private val socialUserList: List<SocialUser>
    ) : RecyclerView.Adapter<SocialUserAdapter.ViewHolder>() {

    class ViewHolder(var binding: AdapterSocialUserBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AdapterSocialUserBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val user = socialUserList[position]
        holder.binding.textViewUsername.text = user.displayName
        // The 'Z' is a literal, so the time is read in the device's default zone rather than UTC.
        // Input that doesn't match the pattern leaves the month and year out.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        // runCatching turns a parse exception into null instead of letting it crash the bind.
        val parsedDate: Date? = runCatching { sdf.parse(user.createdAt) }.getOrNull()
        // Gives a short month name and four-digit year in the device locale.
        val dateFormat =  SimpleDateFormat("MMM yyyy", Locale.getDefault())

        // A null date becomes an empty string, so the label is the joined text followed by a
        // single space.
        val displayDate = parsedDate?.let { dateFormat.format(it) }.orEmpty()

        holder.binding.textViewDate.text = context.getString(R.string.joined_on) + " " + displayDate
        Glide.with(context)
            .load(user.avatarCustomUrl)
            .error(R.drawable.user)
            .into(holder.binding.imageViewUser)

        // The whole linearLayout is the tap target, not just the name or avatar.
        holder.binding.linearLayout.setOnClickListener {
            val intent = Intent(context, SocialProfileActivity::class.java)
            intent.putExtra("user_id", user.userId)
            context.startActivity(intent)
        }
    }

    /**
     * The count always matches the list passed in, since the adapter never adds or removes users.
     */
    override fun getItemCount(): Int {
        return  socialUserList.size
    }
}
